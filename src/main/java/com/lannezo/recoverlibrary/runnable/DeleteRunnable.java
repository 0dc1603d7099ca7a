/*
 * Deletes each listed file from disk and removes its row through RecoverDao on a worker thread
 * that can be paused and stopped. After each deletion it reports a running count to the callback,
 * and it passes the final count to complete.
 */
package com.lannezo.recoverlibrary.runnable;

import android.text.TextUtils;

import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.db.RecoverDao;
import com.lannezo.recoverlibrary.model.RecoverModel;

import java.io.File;
import java.util.List;

/**
 * Describe: 删除不需要的文件，并把需要恢复的列表数据库删除
 */
public class DeleteRunnable extends BaseRunnable {
    private List<? extends RecoverModel> mRecoverModels;
    private ProgressCallback mCallback;
    /**
     * Counts only entries that were handled. Entries with an empty path or a file that no longer
     * exists are skipped without being counted.
     */
    private int mCount;

    public DeleteRunnable(List<? extends RecoverModel> recoverModels, ProgressCallback callback) {
        mRecoverModels = recoverModels;
        mCallback = callback;
        mCount = 0;
    }

    @Override
    public void running() {
        if (mRecoverModels == null || mRecoverModels.isEmpty())
            return;
        //遍历要删除的文件
        for (RecoverModel recoverModel : mRecoverModels) {
            //检查是否需要暂停
            checkPause();
            //检查是否需要停止
            checkStop();

            String oldPath = recoverModel.path;
            if (TextUtils.isEmpty(oldPath))
                continue;
            File oldFile = new File(oldPath);
            if (!oldFile.exists())
                continue;
            oldFile.delete();
            RecoverDao.getDao(null).delete(recoverModel);
            mCount++;
            // Example: three models where the second has an empty path give progress(1),
            // progress(2), then complete(2).
            if (mCallback != null)
                mCallback.progress(mCount);
        }
    }

    @Override
    public void complete() {
        if (mCallback != null)
            mCallback.complete(mCount);
    }
}
