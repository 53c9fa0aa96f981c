/*
 * Stand-in for the DoubleValueSeekBar library's two-thumb range bar, written for this project:
 * only the members the app calls. It draws a track, the selected range, two thumbs and their
 * values; the user drags the nearer thumb. The listener hears onStartTrackingTouch on touch down,
 * onValueChanged(fromUser = true) whenever a drag changes a value, onStopTrackingTouch on release.
 * The setters only store the value and redraw: they never call the listener, because
 * FilterActivity.ShowFilter sets the bounds and then the current values from Variables, and a callback
 * there would overwrite Variables.filter_*_max before it is read and set use_filter = true.
 * The current values are kept inside [min, max] when they are set and while dragging.
 */
package com.mohammedalaa.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class DoubleValueSeekBarView extends View {
    private int minValue = 0, maxValue = 100, currentMin = 0, currentMax = 100;
    private OnDoubleValueSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int accent;
    private boolean draggingMin, tracking;

    public DoubleValueSeekBarView(Context context) {
        this(context, null);
    }

    public DoubleValueSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        TypedValue value = new TypedValue();
        accent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : 0xFF3F51B5;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMinValue(int value) {
        minValue = value;
        invalidate();
    }

    public void setMaxValue(int value) {
        maxValue = value;
        invalidate();
    }

    public void setCurrentMinValue(int value) {
        currentMin = clamp(value);
        invalidate();
    }

    public void setCurrentMaxValue(int value) {
        currentMax = clamp(value);
        invalidate();
    }

    public void setOnRangeSeekBarViewChangeListener(OnDoubleValueSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int value) {
        return maxValue < minValue ? value : Math.max(minValue, Math.min(maxValue, value));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius();
    }

    private float width() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius() - left());
    }

    private float xOf(int value) {
        if (maxValue <= minValue) return left();
        float f = (clamp(value) - minValue) / (float) (maxValue - minValue);
        return left() + f * width();
    }

    private int valueAt(float x) {
        if (maxValue <= minValue) return minValue;
        float f = Math.max(0f, Math.min(1f, (x - left()) / width()));
        return minValue + Math.round(f * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + getPaddingBottom() - paint.ascent() + paint.descent()
                + 4 * density + 2 * thumbRadius() + 4 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textY = getPaddingTop() - paint.ascent();
        float cy = textY + paint.descent() + 4 * density + thumbRadius();
        float x1 = xOf(currentMin), x2 = xOf(currentMax);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * density);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(left(), cy, left() + width(), cy, paint);
        paint.setColor(accent);
        canvas.drawLine(x1, cy, x2, cy, paint);
        canvas.drawCircle(x1, cy, thumbRadius(), paint);
        canvas.drawCircle(x2, cy, thumbRadius(), paint);
        // The two values sit over their thumbs, pushed apart when they would overlap.
        String s1 = String.valueOf(currentMin), s2 = String.valueOf(currentMax);
        float w1 = paint.measureText(s1), w2 = paint.measureText(s2), gap = 6 * density;
        float overlap = (x1 + w1 / 2 + gap) - (x2 - w2 / 2);
        if (overlap > 0) {
            x1 -= overlap / 2;
            x2 += overlap / 2;
        }
        paint.setColor(0xFF616161);
        canvas.drawText(s1, Math.max(w1 / 2, x1), textY, paint);
        canvas.drawText(s2, Math.min(getWidth() - w2 / 2, x2), textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float d1 = Math.abs(x - xOf(currentMin)), d2 = Math.abs(x - xOf(currentMax));
                draggingMin = d1 < d2 || (d1 == d2 && x < xOf(currentMin));
                tracking = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, currentMin, currentMax);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) listener.onStopTrackingTouch(this, currentMin, currentMax);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float x) {
        int value = valueAt(x);
        int oldMin = currentMin, oldMax = currentMax;
        if (draggingMin) currentMin = Math.min(value, currentMax);
        else currentMax = Math.max(value, currentMin);
        if (currentMin != oldMin || currentMax != oldMax) {
            invalidate();
            if (listener != null) listener.onValueChanged(this, currentMin, currentMax, true);
        }
    }
}
