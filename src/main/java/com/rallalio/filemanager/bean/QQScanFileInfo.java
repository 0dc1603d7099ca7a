/*
 * Differs from ScanFileInfo only in its table name. The constructor passes every value through, so
 * QQFile rows have the same sixteen columns as AllFile.
 */
package com.rallalio.filemanager.bean;

import androidx.room.Entity;

/**
 * QQ文件夹扫描到的文档（表 QQFile）
 */
@Entity(tableName = "QQFile")
public class QQScanFileInfo extends ScanFileInfo {

    public QQScanFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath, boolean isExample) {
        super(fileName, fileSize, fileTime, suffix, filePath, isExample);
    }
}
