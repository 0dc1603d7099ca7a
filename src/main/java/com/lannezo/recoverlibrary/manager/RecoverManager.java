/*
 * Facade that apps call with a type string: it picks the audio, video or image manager singleton
 * and forwards each call unchanged. init must run first, because it stores the Context, fills
 * RecoverConstant's paths and suffixes, and hands the Context to RecoverDao.getDao, while the
 * per-type managers later call getDao with null. Any type other than audio or video, including
 * RECOVER_TYPE_TITLE or null, goes to the image manager. Scan control and stopGetRecoveredContent
 * must use the same type as the call that started the work, or they reach a different manager.
 */
package com.lannezo.recoverlibrary.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.callback.RecoveredCallback;
import com.lannezo.recoverlibrary.callback.RenameCallback;
import com.lannezo.recoverlibrary.callback.ScanCallback;
import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.lannezo.recoverlibrary.db.RecoverDao;
import com.lannezo.recoverlibrary.model.RecoverModel;

import java.util.List;

/**
 * 恢复管理器
 */
public class RecoverManager {

    /**
     * getBaseRecoverManager does not match this value, so it routes to the image manager.
     */
    public static final String RECOVER_TYPE_TITLE = "recoverTitle";
    public static final String RECOVER_TYPE_IMG = "recoverImg";
    public static final String RECOVER_TYPE_VIDEO= "recoverVideo";
    public static final String RECOVER_TYPE_AUDIO = "recoverAudio";

    /**
     * volatile keeps the double-checked locking in getInstance from exposing a partly built
     * instance.
     */
    private static volatile RecoverManager sInstance;
    /**
     * Null until init runs, so getContext returns null before then.
     */
    private Context mContext;

    private RecoverManager() {
    }

    public static RecoverManager getInstance() {
        if (sInstance == null) {
            synchronized (RecoverManager.class) {
                if (sInstance == null) {
                    sInstance = new RecoverManager();
                }
            }
        }
        return sInstance;
    }
    /**
     * Calling init again replaces the context and rebuilds RecoverConstant's paths and suffix
     * list.
     */
    public void init(Context context){
        this.mContext = context;
        //初始化常量
        RecoverConstant.init(mContext);
        RecoverDao.getDao(context);
    }

    public Context getContext(){
        return mContext;
    }
    /**
     * Example: "recoverAudio" gives AudioRecoverManager, "recoverVideo" gives VideoRecoverManager,
     * and "recoverImg", "recoverTitle" or null give ImgRecoverManager, since TextUtils.equals
     * never matches null against these constants.
     */
    private BaseRecoverManager getBaseRecoverManager(String recoverType){
        if(TextUtils.equals(recoverType, RECOVER_TYPE_AUDIO)){
            return AudioRecoverManager.getInstance();
        }
        if(TextUtils.equals(recoverType, RECOVER_TYPE_VIDEO)){
            return VideoRecoverManager.getInstance();
        }
        return ImgRecoverManager.getInstance();
    }
    /**
     * 开始扫描
     * @param callback 扫描扫描回调
     */
    public void startScan(String recoverType,ScanCallback callback){
        // The chosen manager keeps this scan, so stopScan, pauseScan and resumeScan must pass the
        // same type to reach it.
        getBaseRecoverManager(recoverType).startScan(callback);
    }

    /**
     * 停止扫描
     */
    public void stopScan(String recoverType){
        // No effect if no scan was started for this type's manager.
        getBaseRecoverManager(recoverType).stopScan();
    }

    /**
     * 暂停扫描
     */
    public void pauseScan(String recoverType){
        getBaseRecoverManager(recoverType).pauseScan();
    }
    /**
     * 恢复扫描
     */
    public void resumeScan(String recoverType){
        getBaseRecoverManager(recoverType).resumeScan();
    }

    /**
     * 根据扫描的开始时间和结束时间以及开始结束的大小获取筛选的内容
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param startSize 开始大小
     * @param endSize 结束大小
     * @return 筛选的内容
     */
    public List<RecoverModel> getContentByTimeOrSize(String recoverType,long startTime, long endTime, long startSize, long endSize){
        // Runs the query on the calling thread and returns its list directly.
        return getBaseRecoverManager(recoverType).getContentByTimeOrSize(startTime,endTime,startSize,endSize);
    }

    /**
     * 获取待恢复的内容
     * @param startSize 开始大小
     * @param endSize 结束大小
     * @return 扫描的内容
     */
    public List<RecoverModel> getContent(String recoverType,long startSize, long endSize) {
        // Size-only filter; use getContentByTimeOrSize when a time range is also needed.
        return getBaseRecoverManager(recoverType).getContent(startSize,endSize);
    }


    /**
     * 恢复内容
     * @param recoverModels 要恢复的文件
     * @param callback 恢复进度回调
     */
    public void recoverContent(String recoverType,List<? extends RecoverModel> recoverModels, ProgressCallback callback) {
        // Returns at once; results arrive through callback from a pooled runnable.
        getBaseRecoverManager(recoverType).recoverContent(recoverModels,callback);
    }

    /**
     * 获取已恢复的内容
     * @param callback 回调
     */
    public void getRecoveredContent(String recoverType, RecoveredCallback callback){
        // Starts an asynchronous lookup whose runnable the chosen manager keeps for
        // stopGetRecoveredContent.
        getBaseRecoverManager(recoverType).getRecoveredContent(callback);
    }
    public void stopGetRecoveredContent(String recoverType){
        // Stops only the lookup started through the manager this type maps to.
        getBaseRecoverManager(recoverType).stopGetRecoveredContent();
    }

    /**
     * 删除部分或者全部已恢复的文件
     * @param recoverModels 文件
     * @param callback 回调
     */
    public void deleteRecoveredContent(String recoverType,List<? extends RecoverModel> recoverModels, ProgressCallback callback) {
        // The chosen manager submits a delete runnable and keeps no handle to it.
        getBaseRecoverManager(recoverType).deleteRecoveredContent(recoverModels,callback);
    }

    /**
     * 修改文件名字
     * @param recoverModel 需要修改的文件
     * @param renameCallback 回调
     */
    public void renameFileName(String recoverType,RecoverModel recoverModel,String newName, RenameCallback renameCallback) {
        // Renaming runs on the pool; renameCallback signals when it is done.
        getBaseRecoverManager(recoverType).renameFileName(recoverModel,newName,renameCallback);
    }
}
