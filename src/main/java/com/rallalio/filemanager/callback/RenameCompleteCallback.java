/*
 * Reports a finished rename with the new name and path.
 */
package com.rallalio.filemanager.callback;

/**
 * 重命名完成回调：新文件名（带后缀）和新路径
 */
public interface RenameCompleteCallback {
    void renameComplete(String fileName, String filePath);
}
