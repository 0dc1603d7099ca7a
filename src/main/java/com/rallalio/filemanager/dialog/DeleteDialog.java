/*
 * Reuses ZIPDeleteDialog for a single file path, passing null to its constructor and setting
 * filePath directly.
 */
package com.rallalio.filemanager.dialog;

/**
 * 删除确认弹窗：确定后删除文件，关闭弹窗并回调
 */
public class DeleteDialog extends ZIPDeleteDialog {

    public DeleteDialog() {
        super(null);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDeleteCompleteCallback(com.rallalio.filemanager.callback.DeleteCompleteCallback deleteCompleteCallback) {
        // The wrapper dismisses this dialog first, then forwards to the caller's callback.
        setDeleteCompleteCallback((DeleteCompleteCallback) () -> {
            dismissAllowingStateLoss();
            deleteCompleteCallback.deleteComplete();
        });
    }
}
