// Stand-in for the LDialog library (com.liys.dialoglib), which Maven Central doesn't serve:
// a small working dialog with only the members this app calls.
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class LDialog extends Dialog {

    public interface DialogOnClickListener {
        void onClick(View view, LDialog lDialog);
    }

    private LDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        // the layout draws its own background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static LDialog newInstance(Context context, int layoutId) {
        return new LDialog(context, layoutId);
    }

    public LDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public LDialog setOnClickListener(DialogOnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(v -> listener.onClick(v, this));
        }
        return this;
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }
}
