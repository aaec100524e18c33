// Stand-in for com.jaygoo.widget.RangeSeekBar (RangeSeekBar library) used as a single-thumb slider:
// draws a track and a thumb at the value; a drag sets the value from the touch x
// (min + x / width * (max - min), clamped) and every value change is reported to the listener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float value = 0f;
    private int seekBarMode = 2;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // Only the View superclass sees attrs, so colours and sizes are fixed here, whereas the
        // library styles the bar from its own XML attributes.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF4BD962);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFF4BD962);
    }

    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
        float clamped = clamp(value);
        if (clamped != value) {
            setValue(clamped, false);
        } else {
            invalidate();
        }
    }

    public void setProgress(float value) {
        setValue(value, false);
    }

    /** 1 is a single thumb, the only mode this stand-in draws. */
    public void setSeekBarMode(int mode) {
        // The mode is stored but never read, so even range mode gets one thumb and one value,
        // where the library draws and drags two.
        seekBarMode = mode;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void setValue(float v, boolean fromUser) {
        value = clamp(v);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, value, fromUser);
        }
    }

    private float valueAt(float x) {
        float fraction = getWidth() == 0 ? 0f : Math.max(0f, Math.min(1f, x / getWidth()));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 10 * density;
        float left = radius;
        float right = getWidth() - radius;
        float y = getHeight() / 2f;
        float fraction = maxValue == minValue ? 0f : (value - minValue) / (maxValue - minValue);
        float x = Math.max(left, Math.min(right, fraction * getWidth()));
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, x, y, progressPaint);
        canvas.drawCircle(x, y, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                setValue(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setValue(valueAt(event.getX()), true);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
