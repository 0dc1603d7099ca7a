package com.rallalio.filemanager.dialog;

import android.view.View;
import android.widget.TextView;

import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseDialog;
import com.rallalio.filemanager.callback.DeleteCompleteCallback;
import com.rallalio.filemanager.util.FileUtils;
import com.rallalio.filemanager.util.ToastUtils;

/**
 * 删除确认弹窗：确定后删除文件并回调
 */
public class DeleteDialog extends BaseDialog {
    private TextView cancelButton, sureButton;
    private String filePath;
    private DeleteCompleteCallback deleteCompleteCallback;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDeleteCompleteCallback(DeleteCompleteCallback deleteCompleteCallback) {
        this.deleteCompleteCallback = deleteCompleteCallback;
    }

    @Override
    protected void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
    }

    @Override
    protected void initData() {
        cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        sureButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (FileUtils.DeleteFolder(filePath)) {
                deleteCompleteCallback.deleteComplete();
            } else ToastUtils.show("删除失败");
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_delete;
    }
}
