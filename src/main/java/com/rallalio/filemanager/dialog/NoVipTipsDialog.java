/*
 * Shows a centred tip dialog with a message and two buttons. Its setters must be called before the
 * fragment's view is created, because initView reads those fields only once. onCreateView styles
 * the window and builds the views, then onStart widens the window to three quarters of the screen.
 * When the stored use-once flag is set and the dialog type is "useOnce", the left button is hidden
 * and a fixed trial-used-up message is shown, though a non-empty custom content replaces that
 * message. Either button calls the listener, if one is set, and then dismisses.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.filemanager.R;
import com.rallalio.filemanager.dialog.callback.DialogClickListener;
import com.rallalio.filemanager.util.SPUtils;

import java.util.Objects;

public class NoVipTipsDialog extends DialogFragment {
    private TextView cancelButton, sureButton, tvContent;
    private DialogClickListener dialogClickListener;
    private String leftText, rightText, dialogType;

    public void setContentGrivity(int contentGrivity) {
        this.contentGrivity = contentGrivity;
    }

    private int contentGrivity;
    private String content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull fails fast here if the fragment has no dialog, so the later unchecked
        // getDialog() calls assume one exists.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_no_vip_tips, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both the window background and the decor view are made transparent so only the inflated
        // layout's own background shows, over a 30 percent dim.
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
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Replaces the WRAP_CONTENT width set in onCreateView: on a 1080-pixel-wide display
            // the window becomes 810 pixels wide, while the height still wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    private void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
        tvContent = view.findViewById(R.id.content);
        // && short-circuits, so dialogType is only read when the use-once flag is true; in that
        // case setDialogType must already have been called or this line fails.
        if (SPUtils.isUseOnce(requireActivity()) && dialogType.equals("useOnce")) {
            cancelButton.setVisibility(View.GONE);
            tvContent.setText("一次机会已试用完,请开通VIP");
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            cancelButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            sureButton.setText(rightText);
        }

        // Runs after the use-once branch, so a non-empty message from setContentMsg overrides the
        // fixed trial text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        // If setContentGrivity was never called the field is 0 and that value is applied as it is.
        tvContent.setGravity(contentGrivity);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set any time before a click;
                // both handlers notify first and then dismiss with state loss allowed.
                if (dialogClickListener != null) {
                    dialogClickListener.onLeftIsClick();
                }
                dismissAllowingStateLoss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    dialogClickListener.onRightIsClick();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public void setLeftText(String text) {
        leftText = text;
    }

    public void setRightText(String text) {
        rightText = text;
    }

    public void setContentMsg(String text) {
        content = text;
    }

    public void setDialogType(String type) {
        dialogType = type;
    }
}
