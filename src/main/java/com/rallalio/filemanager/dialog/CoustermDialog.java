/*
 * Shows the agreement text in a dialog that the back key cannot close and reports which of the two
 * buttons was pressed. BaseDialog calls getLayout, then initView to bind the views, then initData,
 * which fills the texts and wires the buttons.
 */
package com.rallalio.filemanager.dialog;

import android.text.method.LinkMovementMethod;
import android.view.View;

import com.rallalio.filemanager.R;
import com.rallalio.filemanager.base.BaseDialog;
import com.rallalio.filemanager.databinding.MyDialogBinding;

/**
 * 用户协议及隐私政策弹窗，内容中的链接可以点击
 */
public class CoustermDialog extends BaseDialog {
    private final CharSequence text;
    private final OnClickListener onClickListener;
    private MyDialogBinding binding;

    /**
     * text can carry clickable spans; onClickListener receives the user's choice.
     */
    public CoustermDialog(CharSequence text, OnClickListener onClickListener) {
        this.text = text;
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.my_dialog;
    }

    @Override
    protected void initView(View view) {
        binding = MyDialogBinding.bind(view);
    }

    @Override
    protected void initData() {
        // 只能通过按钮关闭
        setCancelable(false);
        binding.tvTitle.setText("用户协议及隐私政策");
        binding.tvContent.setText(text);
        // Without a movement method, taps on ClickableSpan links in the content would do nothing.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvCancel.setText("不同意");
        binding.tvSure.setText("同意");
        // Each button closes the dialog before calling the listener, so the listener can open
        // another page or dialog while this one is already gone.
        binding.tvCancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onClickListener.cancleClick();
        });
        binding.tvSure.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onClickListener.sureClick();
        });
    }

    /**
     * cancleClick follows "不同意", sureClick follows "同意".
     */
    public interface OnClickListener {
        void cancleClick();

        void sureClick();
    }
}
