/*
 * Shows a modal, non-cancelable progress dialog with a fixed restore title and text, sized to 70
 * percent of Utils.screenWidth; callers push updates through setProgress after it has been shown.
 */
package com.rallalio.filemanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallalio.filemanager.R;
import com.rallalio.filemanager.util.Utils;

public class ProgressDialog extends Dialog {

    private ProgressBar mProgressBar;

    public ProgressDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        setWindowStyle();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("恢复进度");

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText("正在恢复中，请稍候");

        mProgressBar = findViewById(R.id.progress);
        mProgressBar.setProgress(0);

        // Neither the back key nor an outside touch closes it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void setWindowStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a screenWidth of 1080 gives a 756-pixel-wide window.
        params.width = (int) (Utils.screenWidth * 0.7);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setProgress(int total, int progress) {
        // mProgressBar is only assigned in onCreate, so calls made before the dialog is first
        // shown are silently ignored.
        if (mProgressBar != null) {
            // A non-positive total keeps the previous maximum, and progress is then measured
            // against that maximum.
            if (total > 0) {
                mProgressBar.setMax(total);
            }
            mProgressBar.setProgress(progress);
        }
    }
}
