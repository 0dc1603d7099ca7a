/*
 * Shows a short toast using the application from App.getInstance, so callers need no Activity.
 */
package com.rallalio.filemanager.util;

import android.widget.Toast;

import com.rallalio.filemanager.App;

public class ToastUtils {
    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
