/*
 * Sends one file through the system share chooser; both public methods go through share and differ
 * only in the MIME type offered to receiving apps.
 */
package com.rallalio.filemanager.util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * 通过系统分享面板分享文件
 */
public class ShareIntentUtil {

    public static void shareOneFile(Activity activity, String path, String title) {
        share(activity, path, "*/*", title);
    }

    public static void shareOneImg(Activity activity, String path, String title) {
        share(activity, path, "image/*", title);
    }

    private static void share(Activity activity, String path, String type, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUri(activity, new File(path)));
        // The file goes out as a FileProvider content Uri, and without this read grant the chosen
        // app cannot open it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
