package com.lannezo.recoverlibrary.callback;

import com.lannezo.recoverlibrary.model.RecoverModel;

/**
 * 扫描的回调
 */
public interface ScanCallback {
    /**
     * Filled in by ScanRunnable; complete reports whether the scan succeeded, plus both counts.
     */
    void progress(int total,int scanning,RecoverModel data);
    void complete(boolean success,int total,int successScanTotal);
}
