/*
 * Shows a centred rename dialog fragment; the caller supplies the current path, the text to
 * prefill and a callback before showing it. The views are bound in onCreateView, then
 * onViewCreated fills the edit box and wires the buttons. On confirm, a blank name shows a toast
 * and keeps the dialog open. Otherwise FileUtils.fixFileName builds the new path from the old path
 * and the typed name, the dialog closes, and the callback receives the new file name with its
 * suffix plus the new path.
 */
package com.rallalio.filemanager.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.filemanager.R;
import com.rallalio.filemanager.callback.RenameCompleteCallback;
import com.rallalio.filemanager.util.FileUtils;

import java.util.Objects;

public class RenameDialog extends DialogFragment {
    private TextView cancelButton, sureButton;
    private String editContent;
    private EditText etFileName;
    private String filePath;

    public void setRenameCompleteCallback(RenameCompleteCallback renameCompleteCallback) {
        this.renameCompleteCallback = renameCompleteCallback;
    }

    private RenameCompleteCallback renameCompleteCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull rejects a missing dialog here; the outside-touch setting made on this
        // line is overridden to false a few lines later, so only the buttons or the back key close
        // it.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_rename, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Window window = getDialog().getWindow();
        window.setDimAmount(0.3f);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
        initView(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Overrides the WRAP_CONTENT width from onCreateView; for example, a 1080-pixel-wide
            // display gives an 810-pixel-wide window.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView has called initView, so etFileName and the buttons
        // are already bound.
        initData();
        initListener();
    }


    private void initListener() {
        cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        sureButton.setOnClickListener(v -> {
            // The blank check trims, so "   " is rejected, but the untrimmed text is what gets
            // passed on below.
            if (TextUtils.isEmpty(etFileName.getText().toString().trim())) {
                Toast.makeText(requireActivity(), "文件名不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            String newPath = FileUtils.fixFileName(filePath, etFileName.getText().toString());
            // The dialog is dismissed before notifying; renameCompleteCallback is not
            // null-checked, so setRenameCompleteCallback is required before the user can confirm.
            dismissAllowingStateLoss();
            renameCompleteCallback.renameComplete(FileUtils.getFileNameWithSuffix(newPath), newPath);
        });

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private void initData() {
        // A null editContent leaves the field empty.
        etFileName.setText(editContent);

    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }


    private void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
        etFileName=view.findViewById(R.id.etFileName);
    }
}
