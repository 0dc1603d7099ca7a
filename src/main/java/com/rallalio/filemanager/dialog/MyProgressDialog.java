/*
 * Blocks the page with a message while work runs; the caller must dismiss it.
 */
package com.rallalio.filemanager.dialog;

import android.view.View;

import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseDialog;
import com.rallalio.filemanager.databinding.MyProgressDialogBinding;

/**
 * 处理中的等待弹窗，显示传入的文字
 */
public class MyProgressDialog extends BaseDialog {
    private final String content;
    private MyProgressDialogBinding binding;

    public MyProgressDialog(String content) {
        this.content = content;
    }

    @Override
    protected int getLayout() {
        return R.layout.my_progress_dialog;
    }

    @Override
    protected void initView(View view) {
        binding = MyProgressDialogBinding.bind(view);
    }

    @Override
    protected void initData() {
        // Non-cancelable, so the back key and outside taps cannot close it before the work ends.
        setCancelable(false);
        binding.tvContent.setText(content);
    }
}
