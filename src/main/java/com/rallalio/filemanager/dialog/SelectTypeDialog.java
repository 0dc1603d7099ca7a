/*
 * Shows a bottom-anchored file-type picker that spans the screen width and slides in with its own
 * animation. initView configures the wheel and selects index 1; initData then builds the
 * seven-entry list and attaches it; initListener keeps selectedType in step with the wheel.
 * Confirm passes the current selection to the callback and closes the dialog, while cancel only
 * closes it.
 */
package com.rallalio.filemanager.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.rallalio.filemanager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectTypeDialog extends DialogFragment {

    private TextView cancelButton, sureButton;
    private TypeSelectedCallback callback;

    private WheelView typeWheelView;

    private List<String> type;


    private String selectedType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_select_type, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        Window window = getDialog().getWindow();
        window.setDimAmount(0.3f);
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT width with bottom gravity makes the window a full-width sheet, and unlike
        // the centred dialogs there is no onStart resize.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.windowAnimations = R.style.bottomSheet_animation;
        getDialog().getWindow().setAttributes(params);
        initView(view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has already run inside onCreateView, so the wheel and buttons exist before data
        // and listeners are attached.
        initData();
        initListener();
    }


    private void initListener() {
        typeWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Wheel position i maps back to type.get(i).
                selectedType = type.get(i);
            }
        });
        sureButton.setOnClickListener(view -> {
            // callback is not null-checked, so setSelectedTypeCallBack must be called before the
            // user can confirm; if the wheel was never moved, the value set in initData is sent.
            callback.selectedType(selectedType);
            dismiss();
        });


        cancelButton.setOnClickListener(view -> {
            // Cancel never calls the callback.
            dismiss();
        });

    }

    public void setSelectedTypeCallBack(TypeSelectedCallback typeSelectedCallBack) {
        this.callback = typeSelectedCallBack;
    }

    private void initData() {
        type = new ArrayList<>();
        // Index 0 is the catch-all entry meaning all types; the rest are file extensions, listed
        // in wheel order.
        type.add("全部");
        type.add("PDF");
        type.add("txt");
        type.add("doc");
        type.add("docx");
        type.add("zip");
        type.add("rar");
        typeWheelView.setAdapter(new ArrayWheelAdapter<>(type));
        // Reading getCurrentItem after setAdapter makes selectedType match whatever item the wheel
        // shows when opened, so confirming without scrolling still returns a value, such as "PDF"
        // if index 1 is still current.
        selectedType = type.get(typeWheelView.getCurrentItem());
    }


    private void initView(View view) {
        typeWheelView = view.findViewById(R.id.wheelView);
        // Five of the seven entries are visible at once.
        typeWheelView.setItemsVisibleCount(5);
        typeWheelView.setDividerType(WheelView.DividerType.FILL);
        typeWheelView.setTextSize(18);
        typeWheelView.setDividerColor(getResources().getColor(R.color.text_color_ffffff));
        // This is set before the adapter exists, and initData reads it back afterwards.
        typeWheelView.setCurrentItem(1);
        sureButton = view.findViewById(R.id.sureButton);
        cancelButton = view.findViewById(R.id.cancelButton);

    }


    /**
     * Receives one of the strings from the type list.
     */
    public interface TypeSelectedCallback {
        void selectedType(String type);
    }
}
