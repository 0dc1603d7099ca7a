/*
 * Video-type manager: scanning, recovery, deletion and renaming run as runnables submitted to
 * ThreadPool.singlePool(), and content queries run on the caller's thread through RecoverDao, each
 * tagged with RECOVER_TYPE_VIDEO. One shared instance keeps the newest scan and recovered-content
 * runnables, so stop, pause and resume act on the latest scan started through it. Recover, delete
 * and rename runnables are not stored and cannot be cancelled here.
 */
package com.lannezo.recoverlibrary.manager;

import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.callback.RecoveredCallback;
import com.lannezo.recoverlibrary.callback.RenameCallback;
import com.lannezo.recoverlibrary.callback.ScanCallback;
import com.lannezo.recoverlibrary.db.RecoverDao;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.lannezo.recoverlibrary.runnable.DeleteRunnable;
import com.lannezo.recoverlibrary.runnable.RecoverRunnable;
import com.lannezo.recoverlibrary.runnable.RenameRunnable;
import com.lannezo.recoverlibrary.runnable.ScanRecoveredRunnable;
import com.lannezo.recoverlibrary.runnable.ScanRunnable;
import com.lannezo.recoverlibrary.util.ThreadPool;

import java.util.List;

/**
 * 视频恢复管理器
 */
public class VideoRecoverManager extends BaseRecoverManager{
    /**
     * volatile lets the double-checked lock publish the instance safely across threads.
     */
    private static volatile VideoRecoverManager sInstance;

    private VideoRecoverManager() {
    }

    /**
     * The outer check avoids locking after creation; the inner check stops a second thread from
     * building another instance.
     */
    public static VideoRecoverManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoRecoverManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoRecoverManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void startScan(ScanCallback callback) {
        // Any earlier scan runnable is replaced, not stopped, so only this one stays controllable.
        mScanRunnable = new ScanRunnable(RecoverManager.RECOVER_TYPE_VIDEO,callback);
        ThreadPool.singlePool().execute(mScanRunnable);
    }

    @Override
    public void stopScan() {
        // Skipped when no scan has started yet.
        if(mScanRunnable !=null){
            mScanRunnable.stop();
        }
    }

    @Override
    public void pauseScan() {
        // Has an effect only after startScan has stored a runnable.
        if(mScanRunnable!=null){
            mScanRunnable.pause();
        }
    }

    @Override
    public void resumeScan() {
        // Acts on the same stored runnable that pauseScan paused.
        if(mScanRunnable!=null){
            mScanRunnable.resume();
        }
    }

    @Override
    public List<RecoverModel> getContentByTimeOrSize(long startTime,long endTime,long startSize,long endSize) {
        // Synchronous query; getDao gets null as the context, and RecoverManager.init is the only
        // shown caller with a real one.
        return RecoverDao.getDao(null).queryRecoverByTimeOrSize(RecoverManager.RECOVER_TYPE_VIDEO,startTime,endTime,startSize,endSize);
    }

    /**
     * Filters by size only, with no time range.
     */
    @Override
    public List<RecoverModel> getContent(long startSize, long endSize) {
        // The two values go to queryRecover unchanged as its size bounds.
        return RecoverDao.getDao(null).queryRecover(RecoverManager.RECOVER_TYPE_VIDEO,startSize,endSize);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void recoverContent(List<? extends RecoverModel> list, ProgressCallback callback) {
        // The caller's list reference goes straight to the runnable, with no copy made here.
        Runnable runnable = new RecoverRunnable(list,callback);
        ThreadPool.singlePool().execute(runnable);
    }

    @Override
    public void getRecoveredContent(RecoveredCallback callback) {
        // Stored so the base class's stopGetRecoveredContent can stop it later.
        mScanRecoveredRunnable =new ScanRecoveredRunnable(RecoverManager.RECOVER_TYPE_VIDEO,callback);
        ThreadPool.singlePool().execute(mScanRecoveredRunnable);
    }
    @SuppressWarnings("rawtypes")
    @Override
    public void deleteRecoveredContent(List<? extends RecoverModel> recoverModels, ProgressCallback callback) {
        // Not stored, so a running delete cannot be stopped through this manager.
        Runnable runnable = new DeleteRunnable(recoverModels,callback);
        ThreadPool.singlePool().execute(runnable);
    }

    @Override
    public void renameFileName(RecoverModel recoverModel,String newName, RenameCallback renameCallback) {
        // Asynchronous; renameCallback is the only completion signal.
        Runnable renameRunnable = new RenameRunnable(recoverModel,newName,renameCallback);
        ThreadPool.singlePool().execute(renameRunnable);
    }
}
