/*
 * Builds one ScanFileInfo per found file and stamps it with the scan type the Builder held, so
 * results can be told apart by type.
 */
package com.rallalio.filemanager.util;

import android.os.Handler;

import com.rallalio.filemanager.bean.ScanFileInfo;

/**
 * 结果带上扫描类型，AllFile 表按它查询
 */
public class ScanFileCountUtil extends BaseScanFileCountUtil<ScanFileInfo> {
    private String mScanType;

    @Override
    protected ScanFileInfo newFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath) {
        ScanFileInfo info = new ScanFileInfo(fileName, fileSize, fileTime, suffix, filePath, false);
        // Null when setScanType was never called on the Builder.
        info.scanType = mScanType;
        return info;
    }

    public static class Builder extends BaseScanFileCountUtil.Builder<Builder, ScanFileCountUtil> {
        private String mScanType;

        public Builder(Handler handler) {
            super(handler);
        }

        public Builder setScanType(String scanType) {
            mScanType = scanType;
            return this;
        }

        @Override
        protected ScanFileCountUtil newScanFileCountUtil() {
            ScanFileCountUtil config = new ScanFileCountUtil();
            // Copied at creation, so setScanType must come before the base builder creates the
            // instance; a later call leaves an already created instance unchanged.
            config.mScanType = mScanType;
            return config;
        }
    }
}
