/*
 * Wraps SystemOpen so a missing viewer app ends in a toast instead of a crash.
 */
package com.rallalio.filemanager.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import java.io.File;

public class SystemOpenUtil {

    /**
     * 用系统应用打开文件，没有能打开的应用时提示
     */
    public static void openFile(Activity activity, String path) {
        try {
            // The name used for the MIME lookup is the last segment of the path.
            SystemOpen.openText(path, new File(path).getName(), activity);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("抱歉,您手机暂没有打开此文件应用");
        }
    }
}
