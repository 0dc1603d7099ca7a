/*
 * Opens a file in a viewer app picked by the system, guessing the MIME type from the file name's
 * extension.
 */
package com.rallalio.filemanager.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 用系统中能查看该类型的应用打开文件
 */
public class SystemOpen {

    /**
     * 按文件名的后缀选择打开方式；没有能打开的应用时 startActivity 抛出 ActivityNotFoundException
     */
    public static void openText(String filePath, String fileName, Activity activity) {
        // getFileSuffix keeps the dot, so it is stripped and lowercased for MimeTypeMap, which
        // expects a bare lowercase extension: "a.PDF" gives "pdf".
        String suffix = FileUtils.getFileSuffix(fileName).replace(".", "").toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUri(activity, new File(filePath)), mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
