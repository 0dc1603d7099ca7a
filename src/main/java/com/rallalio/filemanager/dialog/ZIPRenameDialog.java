/*
 * Shows a rename dialog built on BaseDialog that uses the same layout as the other rename dialog,
 * but renames through the recover library's FileUtils and passes only the new path back. The
 * setters for path, prefill text and callback must run before initData, which fills the field and
 * wires both buttons.
 */
package com.rallalio.filemanager.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannezo.recoverlibrary.util.FileUtils;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseDialog;
import com.rallalio.filemanager.util.ToastUtils;

public class ZIPRenameDialog extends BaseDialog {

    private TextView cancelButton, sureButton;
    private String editContent;
    private EditText etFileName;
    private String filePath;

    public void setRenameCompleteCallback(RenameCompleteCallback renameCompleteCallback) {
        this.renameCompleteCallback = renameCompleteCallback;
    }

    private RenameCompleteCallback renameCompleteCallback;


    @Override
    protected void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
        etFileName = view.findViewById(R.id.etFileName);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    @Override
    protected void initData() {
        etFileName.setText(editContent);
        cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        sureButton.setOnClickListener(v -> {
            // Whitespace-only names are rejected with a toast and the dialog stays open; the
            // untrimmed text is what gets passed to fixFileName.
            if (TextUtils.isEmpty(etFileName.getText().toString().trim())) {
                Toast.makeText(requireActivity(), "文件名不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            String newPath = FileUtils.fixFileName(filePath, etFileName.getText().toString());
            // The dialog closes before the result is checked, so an empty result is reported only
            // by the toast below; a non-empty path goes to renameCompleteCallback, which must have
            // been set.
            dismissAllowingStateLoss();
            if (!TextUtils.isEmpty(newPath)) {
                renameCompleteCallback.renameComplete(newPath);

            }else ToastUtils.show("文件名已存在,或修改失败！");

        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_rename;
    }

    public interface RenameCompleteCallback {
        void renameComplete(String newFilePath);
    }
}
