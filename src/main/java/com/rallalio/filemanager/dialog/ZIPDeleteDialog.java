/*
 * Shows a confirmation dialog that deletes the path given to its constructor through
 * FileUtils.DeleteFolder and reports success to a callback. The base class supplies the layout and
 * calls initView and initData, and initData relies on the buttons that initView binds.
 */
package com.rallalio.filemanager.dialog;

import android.view.View;
import android.widget.TextView;

import com.lannezo.recoverlibrary.util.FileUtils;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseDialog;
import com.rallalio.filemanager.util.ToastUtils;

public class ZIPDeleteDialog extends BaseDialog {

    private DeleteCompleteCallback deleteCompleteCallback;
    private TextView cancelButton, sureButton;

    protected String filePath;

    public ZIPDeleteDialog(String path) {
        filePath = path;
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
        cancelButton.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
        sureButton.setOnClickListener(view -> {
            // Without a callback the confirm button does nothing, not even delete; on failure a
            // toast is shown, and neither branch dismisses the dialog here.
            if (deleteCompleteCallback != null) {
                if(FileUtils.DeleteFolder(filePath)) {
                    deleteCompleteCallback.deleteComplete();
                }else  ToastUtils.show("删除失败");
            }

        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_delete;
    }


    public interface DeleteCompleteCallback {
        void deleteComplete();
    }
}
