// Stand-in for XXPermissions' result callback (com.hjq.permissions), which Maven Central doesn't
// serve: called members only.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every asked permission was granted */
    void onGranted(List<String> permissions, boolean all);

    /** doNotAskAgain: a denied permission can no longer be asked for, only granted in settings */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
