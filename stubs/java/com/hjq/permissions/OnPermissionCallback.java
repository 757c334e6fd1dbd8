// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions, not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** granted: the permissions given; all: whether every requested permission was given. */
    void onGranted(List<String> permissions, boolean all);

    /** denied: the permissions refused; never: one of them was refused with "don't ask again". */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
