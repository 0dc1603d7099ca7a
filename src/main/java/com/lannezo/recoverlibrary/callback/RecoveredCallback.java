/*
 * Receives the recovered items that ScanRecoveredRunnable collects for one media type.
 */
package com.lannezo.recoverlibrary.callback;

import com.lannezo.recoverlibrary.model.RecoverModel;

import java.util.List;

/**
 * 已恢复的内容回调
 */
public interface RecoveredCallback {
    void complete(List<RecoverModel> content);
}
