/*
 * Turns the name, size, time, suffix and path strings of a found file into a WXScanFileInfo,
 * passing false as its last argument; the rest comes from BaseScanFileCountUtil. The nested
 * Builder hands its Handler to the base builder and supplies a new WXScanFileCountUtil each time
 * newScanFileCountUtil is called.
 */
package com.rallalio.filemanager.util;

import android.os.Handler;

import com.rallalio.filemanager.bean.WXScanFileInfo;

public class WXScanFileCountUtil extends BaseScanFileCountUtil<WXScanFileInfo> {

    @Override
    protected WXScanFileInfo newFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath) {
        return new WXScanFileInfo(fileName, fileSize, fileTime, suffix, filePath, false);
    }

    public static class Builder extends BaseScanFileCountUtil.Builder<Builder, WXScanFileCountUtil> {

        public Builder(Handler handler) {
            super(handler);
        }

        @Override
        protected WXScanFileCountUtil newScanFileCountUtil() {
            return new WXScanFileCountUtil();
        }
    }
}
