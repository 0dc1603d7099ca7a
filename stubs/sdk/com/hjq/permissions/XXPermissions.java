// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central doesn't serve: a working
// replacement with the members this app calls, handing on to PermissionX.
package com.hjq.permissions;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        PermissionX.init(activity).permissions(permissions)
                // PermissionX asks for all-files access (and asks again after a denial) only
                // through its reason dialog, whose confirm opens the settings page
                .onExplainRequestReason((scope, deniedList) ->
                        scope.showRequestReasonDialog(deniedList, "需要以下权限才能继续使用", "去允许", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (!grantedList.isEmpty()) {
                        callback.onGranted(grantedList, allGranted);
                    }
                    if (!deniedList.isEmpty()) {
                        boolean doNotAskAgain = false;
                        for (String permission : deniedList) {
                            doNotAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                        }
                        callback.onDenied(deniedList, doNotAskAgain);
                    }
                });
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // all-files access is an app op from Android 11 on, which PermissionX checks this way
            boolean granted = Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? Environment.isExternalStorageManager() : PermissionX.isGranted(context, permission);
            if (!granted) {
                return false;
            }
        }
        return true;
    }
}
