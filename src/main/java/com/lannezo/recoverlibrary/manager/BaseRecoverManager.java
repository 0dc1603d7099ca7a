/*
 * Defines the operations each media-type manager offers and keeps the last started scan and
 * recovered-content runnables. Subclasses assign these fields when they start work, so the later
 * stop, pause and resume calls can reach that work.
 */
package com.lannezo.recoverlibrary.manager;

import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.callback.RecoveredCallback;
import com.lannezo.recoverlibrary.callback.RenameCallback;
import com.lannezo.recoverlibrary.callback.ScanCallback;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.lannezo.recoverlibrary.runnable.ScanRecoveredRunnable;
import com.lannezo.recoverlibrary.runnable.ScanRunnable;

import java.util.List;

/**
 * 基础类
 */
public abstract class BaseRecoverManager {
    /**
     * Each subclass replaces this on every startScan, so control calls affect only the newest
     * scan.
     */
    protected ScanRunnable mScanRunnable;
    protected ScanRecoveredRunnable mScanRecoveredRunnable;
    public abstract void startScan(ScanCallback callback);
    public abstract void stopScan();
    public abstract void pauseScan();
    public abstract void resumeScan();
    public abstract List<RecoverModel> getContentByTimeOrSize(long startTime,long endTime,long startSize,long endSize);
    public abstract List<RecoverModel> getContent(long startSize,long endSize);
    public abstract void recoverContent(List<? extends RecoverModel> list, ProgressCallback callback);
    public abstract void getRecoveredContent(RecoveredCallback callback);
    /**
     * Does nothing if getRecoveredContent was never called on this manager.
     */
    public void stopGetRecoveredContent(){
        if(mScanRecoveredRunnable!=null){
            mScanRecoveredRunnable.stop();
        }
    }
    public abstract void deleteRecoveredContent(List<? extends RecoverModel> recoverModels, ProgressCallback callback);
    public abstract void renameFileName(RecoverModel recoverModel,String newName, RenameCallback renameCallback);
}
