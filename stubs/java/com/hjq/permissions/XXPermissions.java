// Stand-in for com.hjq.permissions.XXPermissions (not served): checks each permission with
// ContextCompat.checkSelfPermission, asks Android for the missing ones through the activity (its result registry,
// which calls requestPermissions) and reports onGranted / onDenied as the library does.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger SEQ = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public XXPermissions permission(List<String> list) {
        for (String p : list) permission(p);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        Activity activity = activity(context);
        // Without a ComponentActivity, the missing permissions are reported as denied at once and
        // the user is never asked, while XXPermissions itself needs an Activity to ask from.
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            report(activity, missing, callback);
            return;
        }
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register("XXPermissions#" + SEQ.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    List<String> denied = new ArrayList<>();
                    for (String p : missing) if (!Boolean.TRUE.equals(result.get(p))) denied.add(p);
                    report(activity, denied, callback);
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    private void report(Activity activity, List<String> denied, OnPermissionCallback callback) {
        if (callback == null) return;
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        boolean never = false;
        for (String p : denied) never |= activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
        callback.onDenied(denied, never);
        if (!granted.isEmpty()) callback.onGranted(granted, false);
    }

    /** Opens this app's page in the system settings, where the permissions can be granted. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (activity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }
}
