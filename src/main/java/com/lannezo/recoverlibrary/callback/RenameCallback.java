/*
 * Signals that a RenameRunnable started by a manager has finished.
 */
package com.lannezo.recoverlibrary.callback;

/**
 * 重命名回调
 */
public interface RenameCallback {
    void renameComplete();
}
