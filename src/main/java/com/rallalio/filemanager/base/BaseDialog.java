/*
 * Base class for centered dialog fragments: subclasses supply a layout id and two hooks, and this
 * class styles the window. For each view the order is getLayout, then initView with the freshly
 * inflated view, then initData once the view is created, then the width is set in onStart.
 */
package com.rallalio.filemanager.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Centered dialog on the layout from getLayout(). initView binds the views when the view is
 * created, then initData runs.
 */
public abstract class BaseDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Removing the title and making the window background transparent leaves only the layout's
        // own background visible. The dim amount 0.3 darkens the screen behind lightly.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0.3f);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 75% of the screen width (a 1080 px wide screen gives 810 px) and the
            // height follows the content. This runs on every start, so it applies each time the
            // dialog is shown.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();
}
