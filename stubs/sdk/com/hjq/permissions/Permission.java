// Stand-in for XXPermissions' permission names (com.hjq.permissions), which Maven Central doesn't
// serve: the constants this app uses, as android.Manifest.permission strings.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
}
