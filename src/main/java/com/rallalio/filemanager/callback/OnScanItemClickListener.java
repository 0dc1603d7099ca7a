/*
 * Row button actions; position points to the row in the list.
 */
package com.rallalio.filemanager.callback;

/**
 * 扫描列表每一行的分享、删除、重命名按钮
 */
public interface OnScanItemClickListener {
    void shareFile(String path);

    void deleteFile(String filePath, int position);

    void renameFile(String name, String path, int position);
}
