// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (not served): told which asked
// permissions were granted (all: every one) and which denied (never: the system won't ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
