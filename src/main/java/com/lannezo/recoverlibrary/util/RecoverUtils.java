/*
 * Builds destination paths for recovered or scanned media and copies file bytes between paths.
 * Both path builders use needRecover to pick one of two base directories from RecoverConstant,
 * create that directory if it is absent, and join it with a file name; copyFile can then write to
 * such a path.
 */
package com.lannezo.recoverlibrary.util;

import android.text.TextUtils;

import com.lannezo.recoverlibrary.constant.RecoverConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RecoverUtils {
    /**
     * The name is timeCount followed by a suffix chosen by type; e.g. type "recoverAudio" with
     * timeCount 1700 gives "1700recover.mp3". Any other type, including null, gives the ".jpg"
     * name.
     */
    public static String getSavePath(String type, long timeCount, boolean needRecover) {
        String fileName;
        if (TextUtils.equals(type, "recoverVideo")) {
            fileName = timeCount + "recover.mp4";
        } else if (TextUtils.equals(type, "recoverAudio")) {
            fileName = timeCount + "recover.mp3";
        } else {
            fileName = timeCount + "recover.jpg";
        }

        String path;
        if (needRecover) {
            path = RecoverConstant.RECOVER_SAVE_PATH;
        } else {
            path = RecoverConstant.SCAN_SAVE_PATH;
        }

        // The directory is created before the path is returned so a caller can open the file
        // directly; the mkdirs result is not checked.
        File saveFile = new File(path);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        return path + File.separator + fileName;
    }

    /**
     * Keeps the source's own name and suffix, so two sources with the same name map to the same
     * destination.
     */
    public static String getFileSavePath(String oldPath, boolean needRecover) {
        String fileName = FileUtils.getFileNameWithSuffix(oldPath);

        String path;
        if (needRecover) {
            path = RecoverConstant.RECOVER_SAVE_PATH;
        } else {
            path = RecoverConstant.SCAN_SAVE_PATH;
        }
        File saveFile = new File(path);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        return path + File.separator + fileName;
    }

    /**
     * Returns without creating anything when the source is missing. Otherwise copies in 1024-byte
     * chunks and overwrites any existing destination.
     */
    public static void copyFile(String srcPath, String destPath) {
        InputStream fis = null;
        FileOutputStream fos = null;
        try {
            File file = new File(srcPath);
            if (!file.exists()) {
                return;
            }
            fis = new FileInputStream(srcPath);
            fos = new FileOutputStream(destPath);
            byte[] buffer = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream; each pass writes only the len bytes actually read,
            // which can be fewer than the buffer size.
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // copy failures are silently ignored
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
