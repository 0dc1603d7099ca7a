// Stand-in for the zip library's ZipManager (com.leo618.zip), which Maven Central doesn't serve:
// a working unzip that hands on to zip4j. It extracts on its own thread and reports onProgress and
// onFinish on the main thread (the callers touch views there).
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.util.List;

public class ZipManager {

    public static void unzip(String zipPath, String destDir, IZipCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(() -> {
            boolean success = false;
            try {
                ZipFile zipFile = new ZipFile(zipPath);
                // zip4j reads a missing file as an empty archive
                if (zipFile.isValidZipFile()) {
                    List<FileHeader> headers = zipFile.getFileHeaders();
                    for (int i = 0; i < headers.size(); i++) {
                        zipFile.extractFile(headers.get(i), destDir);
                        int percentDone = (i + 1) * 100 / headers.size();
                        main.post(() -> callback.onProgress(percentDone));
                    }
                    success = true;
                }
            } catch (Exception e) {
                // not a zip, a broken archive or an unwritable folder
            }
            boolean result = success;
            main.post(() -> callback.onFinish(result));
        }).start();
    }
}
