/*
 * Room entity for one scanned document, and the parent of QQScanFileInfo, WXScanFileInfo and
 * DDScanFileInfo, which change only the table. It extends RecoverModel, so the inherited columns
 * are stored alongside its own. The constructor and setFilePath write path together with filePath,
 * so the copy made through RecoverManager points at the same file.
 */
package com.rallalio.filemanager.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lannezo.recoverlibrary.manager.RecoverManager;
import com.lannezo.recoverlibrary.model.RecoverModel;

/**
 * 扫描到的文档（表 AllFile）。收藏时交给 RecoverManager 复制：path 与 filePath 保持一致，
 * type 为文档类型 recoverAudio；scanType 为扫描类型（all 等）
 */
@Entity(tableName = "AllFile")
public class ScanFileInfo extends RecoverModel {
    /**
     * With autoGenerate, a uid of 0 on insert lets SQLite assign the next id. Room fills the field
     * through setUid when it reads rows back.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String fileName;
    private String fileSize;
    private String fileTime;
    private String suffix;
    private String filePath;
    //示例文档，扫描结果为空时显示
    private boolean isExample;
    /**
     * Selection is stored as a column too, so a saved row keeps its checked state.
     */
    private boolean isSelected;

    public ScanFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath, boolean isExample) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileTime = fileTime;
        this.suffix = suffix;
        this.filePath = filePath;
        this.isExample = isExample;
        this.path = filePath;
        // Every scanned document gets the audio recover type, whatever its suffix.
        this.type = RecoverManager.RECOVER_TYPE_AUDIO;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // Kept equal to filePath, as in the constructor. After a rename, this one setter updates
        // both fields.
        this.path = filePath;
    }

    public boolean isExample() {
        return isExample;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
