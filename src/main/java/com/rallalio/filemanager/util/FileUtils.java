/*
 * Adds two app helpers to the recover library's FileUtils, so one class serves both: the current
 * time as text, and a content Uri through which other apps can read a local file.
 */
package com.rallalio.filemanager.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用的文件工具类，其余方法与恢复库的 FileUtils 共用
 */
public class FileUtils extends com.lannezo.recoverlibrary.util.FileUtils {

    /**
     * 今天的日期文字，格式同 getFileDate
     */
    public static String getCurrentData() {
        // Minute precision with no seconds; the fixed locale keeps the text the same whatever the
        // device language is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 交给其他应用的文件 Uri（FileProvider 的 content://）
     */
    public static Uri getUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider" and must match a FileProvider the
        // app declares; getUriForFile throws IllegalArgumentException for a file outside that
        // provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
