/*
 * Image-type manager: it starts scans, recovery, deletion and renaming as runnables on
 * ThreadPool.singlePool(), and reads filtered scan results on the caller's thread through
 * RecoverDao, always with RECOVER_TYPE_IMG. RecoverManager also sends unknown or null type strings
 * here. The single shared instance keeps the newest scan and recovered-content runnables, so stop,
 * pause and resume act on the last scan started through it. Recover, delete and rename runnables
 * are fire-and-forget.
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
 * 图片恢复管理类
 */
public class ImgRecoverManager extends BaseRecoverManager{

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile ImgRecoverManager sInstance;

    private ImgRecoverManager() {
    }

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from creating two instances.
     */
    public static ImgRecoverManager getInstance() {
        if (sInstance == null) {
            synchronized (ImgRecoverManager.class) {
                if (sInstance == null) {
                    sInstance = new ImgRecoverManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始扫描
     * @param callback 扫描扫描回调
     */
    public void startScan(ScanCallback callback){
        // Overwrites the previous runnable without stopping it, so only this scan stays
        // controllable.
        mScanRunnable = new ScanRunnable(RecoverManager.RECOVER_TYPE_IMG,callback);
        ThreadPool.singlePool().execute(mScanRunnable);
    }

    /**
     * 停止扫描
     */
    public void stopScan(){
        // Safe to call before any scan: a null runnable is skipped.
        if(mScanRunnable!=null){
            mScanRunnable.stop();
        }
    }
    /**
     * 暂停扫描
     */
    public void pauseScan(){
        if(mScanRunnable!=null){
            mScanRunnable.pause();
        }
    }
    /**
     * 恢复扫描
     */
    public void resumeScan(){
        if(mScanRunnable!=null){
            mScanRunnable.resume();
        }
    }

    /**
     * 根据扫描的开始时间和结束时间以及开始结束的大小获取筛选的内容
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param startSize 开始大小
     * @param endSize 结束大小
     * @return 筛选的内容
     */
    public List<RecoverModel> getContentByTimeOrSize(long startTime,long endTime,long startSize,long endSize){
        // Synchronous query with a null context for getDao; RecoverManager.init is the only shown
        // call that gives the DAO a real context.
        return RecoverDao.getDao(null).queryRecoverByTimeOrSize(RecoverManager.RECOVER_TYPE_IMG,startTime,endTime,startSize,endSize);
    }

    /**
     * 获取待恢复的内容
     * @param startSize 开始大小
     * @param endSize 结束大小
     * @return 扫描的内容
     */
    public List<RecoverModel> getContent(long startSize, long endSize) {
        // Only size bounds filter here; time is ignored.
        return RecoverDao.getDao(null).queryRecover(RecoverManager.RECOVER_TYPE_IMG,startSize,endSize);
    }


    /**
     * 恢复图片
     * @param recoverModels 要恢复的文件
     * @param callback 恢复进度回调
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void recoverContent(List<? extends RecoverModel> recoverModels, ProgressCallback callback) {
        // The list reference goes to the runnable unchanged, with no copy made here.
        Runnable recoverRunnable = new RecoverRunnable(recoverModels,callback);
        ThreadPool.singlePool().execute(recoverRunnable);
    }

    @Override
    public void getRecoveredContent(RecoveredCallback callback) {
        // Kept so the base class's stopGetRecoveredContent can stop this lookup.
        mScanRecoveredRunnable = new ScanRecoveredRunnable(RecoverManager.RECOVER_TYPE_IMG,callback);
        ThreadPool.singlePool().execute(mScanRecoveredRunnable);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void deleteRecoveredContent(List<? extends RecoverModel> recoverModels, ProgressCallback callback) {
        // Not stored, so no call here can stop a running delete.
        Runnable runnable = new DeleteRunnable(recoverModels,callback);
        ThreadPool.singlePool().execute(runnable);
    }

    @Override
    public void renameFileName(RecoverModel recoverModel,String newName, RenameCallback renameCallback) {
        // Progress is reported only through renameCallback once the runnable finishes.
        Runnable renameRunnable = new RenameRunnable(recoverModel,newName,renameCallback);
        ThreadPool.singlePool().execute(renameRunnable);
    }
}
