package com.rallalio.filemanager.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.filemanager.databinding.MyDialogBinding;

/**
 * 用户协议及隐私政策弹窗，内容中的链接可以点击
 */
public class CoustermDialog extends DialogFragment {
    private final CharSequence text;
    private final OnClickListener onClickListener;

    public CoustermDialog(CharSequence text, OnClickListener onClickListener) {
        this.text = text;
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyDialogBinding binding = MyDialogBinding.inflate(inflater, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 只能通过按钮关闭
        setCancelable(false);
        binding.tvTitle.setText("用户协议及隐私政策");
        binding.tvContent.setText(text);
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvCancel.setText("不同意");
        binding.tvSure.setText("同意");
        binding.tvCancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onClickListener.cancleClick();
        });
        binding.tvSure.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onClickListener.sureClick();
        });
        return binding.getRoot();
    }

    public interface OnClickListener {
        void cancleClick();

        void sureClick();
    }
}
