/*
 * Row button actions; uid identifies the AllFile row to update.
 */
package com.rallalio.filemanager.callback;

/**
 * 搜索列表每一行的分享、删除、重命名按钮；重命名带上数据库中的 uid
 */
public interface OnSearchItemClickListener {
    void shareFile(String filePath);

    void deleteFile(String filePath, int position);

    void renameFile(String fileName, String filePath, int position, long uid);
}
