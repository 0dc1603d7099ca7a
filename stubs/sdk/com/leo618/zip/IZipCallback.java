// Stand-in for the zip library's callback (com.leo618.zip), which Maven Central doesn't serve:
// called members only.
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
