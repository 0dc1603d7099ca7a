/*
 * Progress listener that the managers pass to recover and delete runnables.
 */
package com.lannezo.recoverlibrary.callback;

/**
 * 恢复进度回调
 */
public interface ProgressCallback {
    void complete(int total);
    void progress(int complete);
}
