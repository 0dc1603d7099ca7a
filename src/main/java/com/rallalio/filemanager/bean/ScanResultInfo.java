/*
 * Immutable event pairing a scan type with the number of files that scan found.
 */
package com.rallalio.filemanager.bean;

/**
 * 扫描结果事件：扫描类型和文件数量
 */
public class ScanResultInfo {
    private final String type;
    private final int size;

    public ScanResultInfo(String type, int size) {
        this.type = type;
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public int getSize() {
        return size;
    }
}
