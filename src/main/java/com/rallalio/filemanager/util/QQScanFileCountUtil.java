/*
 * Specializes the generic scan-count utility for QQScanFileInfo. The base class calls newFileInfo
 * to wrap each found file, always with the trailing flag false, and the nested Builder passes its
 * Handler to the base and supplies a fresh instance through newScanFileCountUtil.
 */
package com.rallalio.filemanager.util;

import android.os.Handler;

import com.rallalio.filemanager.bean.QQScanFileInfo;

public class QQScanFileCountUtil extends BaseScanFileCountUtil<QQScanFileInfo> {

    @Override
    protected QQScanFileInfo newFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath) {
        return new QQScanFileInfo(fileName, fileSize, fileTime, suffix, filePath, false);
    }

    public static class Builder extends BaseScanFileCountUtil.Builder<Builder, QQScanFileCountUtil> {

        public Builder(Handler handler) {
            super(handler);
        }

        @Override
        protected QQScanFileCountUtil newScanFileCountUtil() {
            return new QQScanFileCountUtil();
        }
    }
}
