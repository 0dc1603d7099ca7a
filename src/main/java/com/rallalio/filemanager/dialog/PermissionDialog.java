/*
 * Explains the storage permission in an AlertDialog; only the positive button reports back,
 * through the callback, so the caller can then request the permission.
 */
package com.rallalio.filemanager.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rallalio.filemanager.callback.DeleteCompleteCallback;

/**
 * 说明为什么需要存储权限，确定后回调去申请
 */
public class PermissionDialog extends DialogFragment {
    /**
     * Used only as a "confirmed" signal; it must be set before the dialog is shown, since the
     * positive button calls it directly.
     */
    private DeleteCompleteCallback deleteCompleteCallback;

    public void setDeleteCompleteCallback(DeleteCompleteCallback deleteCompleteCallback) {
        this.deleteCompleteCallback = deleteCompleteCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The negative button has no listener, so it just closes the dialog without any callback.
        return new AlertDialog.Builder(requireActivity())
                .setTitle("需要存储权限")
                .setMessage("扫描QQ、微信、钉钉等文件夹中的文档需要访问手机存储，请在接下来的弹窗中允许存储权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> deleteCompleteCallback.deleteComplete())
                .create();
    }
}
