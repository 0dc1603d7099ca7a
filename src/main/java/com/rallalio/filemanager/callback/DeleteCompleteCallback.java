/*
 * Tells the caller that a delete or confirmation has finished.
 */
package com.rallalio.filemanager.callback;

/**
 * 删除完成回调
 */
public interface DeleteCompleteCallback {
    void deleteComplete();
}
