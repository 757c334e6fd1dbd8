/*
 * Wraps XXPermissions so callers receive its results through the app's own callback types.
 * requestJava takes one object for both outcomes. request takes two separate single-method
 * interfaces, which Kotlin callers can pass as lambdas. Both forward the lists and flags unchanged
 * and drop any outcome whose callback is null.
 */
package com.nordeza.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Checks and asks for runtime permissions (through XXPermissions).
 */
public class PermissionsManager {

    public interface OnGkPermissionCallback {
        /** granted: the permissions given; allGranted: every requested one was given. */
        void onGranted(List<String> permissions, boolean allGranted);

        /** denied: the permissions refused; doNotAskAgain: one was refused for good. */
        void onDenied(List<String> permissions, boolean doNotAskAgain);
    }

    public interface OnGranted {
        void onGranted(List<String> permissions, boolean allGranted);
    }

    public interface OnDenied {
        void onDenied(List<String> permissions, boolean doNotAskAgain);
    }

    /** True when the app holds [permission]. */
    public static boolean checkSelfPermission(Context context, String permission) {
        // Only reads the current state and never shows a prompt; requestJava or request must be
        // used to ask.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestJava(Context context, List<String> permissions, OnGkPermissionCallback callback) {
        // The anonymous callback captures the caller's callback, and nothing is stored on this
        // class, so each request is independent.
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (callback != null) callback.onGranted(granted, all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (callback != null) callback.onDenied(denied, never);
            }
        });
    }

    public static void request(Context context, List<String> permissions, OnGranted onGranted, OnDenied onDenied) {
        // A null onGranted or onDenied ignores that outcome, so a caller can listen for one side
        // only.
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (onGranted != null) onGranted.onGranted(granted, all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (onDenied != null) onDenied.onDenied(denied, never);
            }
        });
    }
}
