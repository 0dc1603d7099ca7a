/*
 * Differs from ScanFileInfo only in its table name. The constructor passes every value through, so
 * WXFile rows have the same sixteen columns as AllFile.
 */
package com.rallalio.filemanager.bean;

import androidx.room.Entity;

/**
 * 微信文件夹扫描到的文档（表 WXFile）
 */
@Entity(tableName = "WXFile")
public class WXScanFileInfo extends ScanFileInfo {

    public WXScanFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath, boolean isExample) {
        super(fileName, fileSize, fileTime, suffix, filePath, isExample);
    }
}
