package com.rallalio.filemanager.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.filemanager.databinding.MyProgressDialogBinding;

/**
 * 处理中的等待弹窗，显示传入的文字
 */
public class MyProgressDialog extends DialogFragment {
    private final String content;

    public MyProgressDialog(String content) {
        this.content = content;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyProgressDialogBinding binding = MyProgressDialogBinding.inflate(inflater, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        binding.tvContent.setText(content);
        return binding.getRoot();
    }
}
