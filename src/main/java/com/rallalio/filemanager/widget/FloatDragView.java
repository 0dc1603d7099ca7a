/*
 * Adds a round orange "VIP" button at the bottom right of a RelativeLayout that the user can drag
 * within that layout. One touch listener handles each gesture: down records where the finger and
 * view start, moves past the system touch slop reposition the view, and an up with no drag calls
 * performClick, which runs clickListener. Because the listener consumes every event, taps reach
 * clickListener only that way.
 */
package com.rallalio.filemanager.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 可拖动的悬浮按钮：只能在父布局内拖动，点击（未拖动时）交给clickListener
 */
public class FloatDragView {

    @SuppressLint("ClickableViewAccessibility")
    public static void addFloatDragView(Activity activity, RelativeLayout relativeLayout, View.OnClickListener clickListener) {
        // 56 dp in pixels; at density 3.0 that is 168 px.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        TextView floatView = new TextView(activity);
        floatView.setText("VIP");
        floatView.setTextColor(Color.WHITE);
        floatView.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF8C00"));
        floatView.setBackground(circle);
        floatView.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, size / 2, size * 2);
        relativeLayout.addView(floatView, params);

        int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        floatView.setOnTouchListener(new View.OnTouchListener() {
            // Every move is measured from the down event, not from the previous move.
            private float downX, downY, startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = view.getX();
                        startY = view.getY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Once a move passes the slop, dragging stays true even if the finger
                        // comes back; with a slop of 8 px, a 5 px wobble is still a tap.
                        dragging |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                        if (dragging) {
                            // 限制在父布局内
                            view.setX(Math.max(0, Math.min(startX + dx, relativeLayout.getWidth() - view.getWidth())));
                            // With a 1000 px tall parent, a 168 px view, startY 800 and dy 100,
                            // the target 900 is clamped to 832.
                            view.setY(Math.max(0, Math.min(startY + dy, relativeLayout.getHeight() - view.getHeight())));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!dragging) {
                            view.performClick();
                        }
                        break;
                }
                return true;
            }
        });
    }
}
