// Stand-in for the Android-PickerView library's WheelView (com.contrarywind.view), which Maven
// Central doesn't serve: a small working wheel with the setters this app calls. Dragging moves the
// items; the one that stops in the middle row (or a tapped one) is selected and reported.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType { FILL, WRAP }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int visibleCount = 5;
    private DividerType dividerType = DividerType.FILL;
    private int dividerColor = Color.LTGRAY;
    private int currentItem;
    private float downY;
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float widest = 0;
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            String text = String.valueOf(adapter.getItem(i));
            widest = Math.max(widest, paint.measureText(text));
            float y = centerY + (i - currentItem) * h + dragOffset;
            paint.setColor(Math.abs(y - centerY) < h / 2 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        float left = dividerType == DividerType.FILL ? 0 : (getWidth() - widest) / 2 - h / 2;
        paint.setColor(dividerColor);
        canvas.drawLine(left, centerY - h / 2, getWidth() - left, centerY - h / 2, paint);
        canvas.drawLine(left, centerY + h / 2, getWidth() - left, centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                break;
            case MotionEvent.ACTION_UP:
                // a drag moves by whole rows; a tap picks the row under the finger
                int rows = Math.abs(dragOffset) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        ? -Math.round(dragOffset / itemHeight())
                        : Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                // The move happens at once on release and clamps at both ends, with no fling or
                // inertial scroll, unlike the library's WheelView, which keeps scrolling after a
                // fling.
                currentItem = Math.max(0, Math.min(currentItem + rows, adapter.getItemsCount() - 1));
                dragOffset = 0;
                if (listener != null) {
                    // Selection is reported right away on release here; the library's WheelView
                    // reports it through a delayed post after the wheel settles.
                    listener.onItemSelected(currentItem);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                break;
        }
        invalidate();
        return true;
    }
}
