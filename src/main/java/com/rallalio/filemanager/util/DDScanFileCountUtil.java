/*
 * Turns the name, size, time, suffix and path strings of a found file into a DDScanFileInfo,
 * passing false as its last argument; the rest comes from BaseScanFileCountUtil. The nested
 * Builder hands its Handler to the base builder and supplies a new DDScanFileCountUtil each time
 * newScanFileCountUtil is called.
 */
package com.rallalio.filemanager.util;

import android.os.Handler;

import com.rallalio.filemanager.bean.DDScanFileInfo;

public class DDScanFileCountUtil extends BaseScanFileCountUtil<DDScanFileInfo> {

    @Override
    protected DDScanFileInfo newFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath) {
        return new DDScanFileInfo(fileName, fileSize, fileTime, suffix, filePath, false);
    }

    public static class Builder extends BaseScanFileCountUtil.Builder<Builder, DDScanFileCountUtil> {

        public Builder(Handler handler) {
            super(handler);
        }

        @Override
        protected DDScanFileCountUtil newScanFileCountUtil() {
            return new DDScanFileCountUtil();
        }
    }
}
