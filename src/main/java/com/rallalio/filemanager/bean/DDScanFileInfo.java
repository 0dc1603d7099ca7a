/*
 * Differs from ScanFileInfo only in its table name. The constructor passes every value through, so
 * DDFile rows have the same sixteen columns as AllFile.
 */
package com.rallalio.filemanager.bean;

import androidx.room.Entity;

/**
 * 钉钉文件夹扫描到的文档（表 DDFile）
 */
@Entity(tableName = "DDFile")
public class DDScanFileInfo extends ScanFileInfo {

    public DDScanFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath, boolean isExample) {
        super(fileName, fileSize, fileTime, suffix, filePath, isExample);
    }
}
