/*
 * Copies each listed file to a save location, then marks its row as recovered through RecoverDao.
 * Audio entries get a save path derived from the source path. Every other type gets a path built
 * from a numeric stamp. The callback gets the running count after each copy and the total in
 * complete, including after a stop.
 */
package com.lannezo.recoverlibrary.runnable;

import android.text.TextUtils;

import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.db.RecoverDao;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.lannezo.recoverlibrary.util.RecoverUtils;

import java.util.List;

/**
 * Describe: 恢复地址文件到自己设定的文件夹
 */
public class RecoverRunnable extends BaseRunnable {
    private List<? extends RecoverModel> mRecoverModels;
    private ProgressCallback mCallback;
    private int mCount;

    public RecoverRunnable(List<? extends RecoverModel> recoverModels, ProgressCallback callback) {
        mRecoverModels = recoverModels;
        mCallback = callback;
        mCount = 0;
    }

    @Override
    public void running() {
        if (mRecoverModels == null || mRecoverModels.isEmpty())
            return;

        // One start time serves the whole batch. Adding mCount gives each non-audio copy its own
        // stamp: with a start of 1000, three files get 1000, 1001 and 1002. Skipped entries don't
        // advance mCount, so stamps stay consecutive.
        long time = System.currentTimeMillis();
        //遍历当前文件
        for (RecoverModel recoverModel : mRecoverModels) {
            //检查是否需要暂停
            checkPause();
            //检查是否需要停止
            checkStop();

            String oldPath = recoverModel.path;
            if (TextUtils.isEmpty(oldPath))
                continue;
            String newPath;
            // Only "recoverAudio" uses path-based naming. Any other type, including null, goes
            // through getSavePath.
            if (TextUtils.equals(recoverModel.type, "recoverAudio")) {
                newPath = RecoverUtils.getFileSavePath(oldPath, true);
            } else {
                newPath = RecoverUtils.getSavePath(recoverModel.type, time + mCount, true);
            }
            RecoverUtils.copyFile(oldPath, newPath);

            mCount++;
            if (mCallback != null)
                mCallback.progress(mCount);

            // The row is marked after progress is reported, so the callback for an item fires
            // before that item's row is updated.
            RecoverDao.getDao(null).updateRecoveredByPath(recoverModel.path);
        }
    }

    @Override
    public void complete() {
        if (mCallback != null)
            mCallback.complete(mCount);
    }
}
