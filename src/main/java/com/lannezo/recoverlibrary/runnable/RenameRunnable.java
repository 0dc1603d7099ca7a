/*
 * Renames one entry in the database only, storing newName followed by the suffix of the model's
 * current name under the model's path; no file on disk is touched. complete() calls
 * renameCallback.renameComplete whether the task finishes, returns early or is stopped.
 */
package com.lannezo.recoverlibrary.runnable;

import android.text.TextUtils;

import com.lannezo.recoverlibrary.callback.RenameCallback;
import com.lannezo.recoverlibrary.db.RecoverDao;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.lannezo.recoverlibrary.util.FileUtils;

/**
 * Describe: 重命名
 */

public class RenameRunnable extends BaseRunnable {

    private RecoverModel recoverModel;
    private RenameCallback renameCallback;
    private String newName;

    public RenameRunnable(RecoverModel recoverModel, String newName, RenameCallback renameCallback) {
        this.recoverModel = recoverModel;
        this.newName = newName;
        this.renameCallback = renameCallback;
    }

    @Override
    public void running() {
        if (recoverModel == null){
            return;
        }

        //检查是否需要暂停
        checkPause();
        //检查是否需要停止
        checkStop();

        String path = recoverModel.path;
        String suffix;
        // The suffix comes from the name field, not the path, so the stored name is newName plus
        // whatever getFileSuffix returns for the current name.
        suffix = FileUtils.getFileSuffix(recoverModel.name);
        // With an empty path no database change is made, but renameComplete still fires from
        // complete().
        if (TextUtils.isEmpty(path)) {
            return;
        }

        RecoverDao.getDao(null).renameFileNameByPath(path, newName.concat(suffix));//同步修改数据库
    }

    @Override
    public void complete() {
        renameCallback.renameComplete();
    }
}
