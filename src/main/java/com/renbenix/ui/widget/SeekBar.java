package com.renbenix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider over a range of values in fixed steps, with a mark at its "no effect" value.
 * Dragging it, or setValue, reports each new value to the listener; lifting the finger reports the
 * value once more as stopped.
 */
public class SeekBar extends View {

    private static final int TRACK_COLOR = Color.argb(0x80, 0xff, 0xff, 0xff);
    private static final int ACTIVE_COLOR = Color.rgb(0xff, 0xc1, 0x07);

    private float mMin = 0f;
    private float mMax = 100f;
    private float mDefault = 0f;
    private float mStep = 1f;
    private float mValue = 0f;

    private OnSeekChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 8 * context.getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /**
     * Sets the range, the value that means "no effect" (where reset puts the slider) and the step
     * between values; the slider moves to that default value.
     */
    public void setSeekLength(int startValue, int endValue, int defaultValue, float step) {
        mMin = Math.min(startValue, endValue);
        mMax = Math.max(startValue, endValue);
        mStep = step > 0 ? step : 1f;
        mDefault = clamp(defaultValue);
        mValue = mDefault;
        invalidate();
    }

    /**
     * Moves the slider to the value (kept within the range, on a step) and reports it.
     */
    public void setValue(float value) {
        mValue = snap(value);
        invalidate();
        if (mListener != null) {
            mListener.onSeekChanged(mValue, mStep);
        }
    }

    public float getValue() {
        return mValue;
    }

    /**
     * Puts the slider back at its default value without reporting it.
     */
    public void reset() {
        mValue = mDefault;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float value = valueAt(event.getX());
                if (value != mValue) {
                    setValue(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onSeekStopped(mValue, mStep);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + mThumbRadius;
        float right = getWidth() - getPaddingRight() - mThumbRadius;
        float cy = getHeight() / 2f;
        mPaint.setColor(TRACK_COLOR);
        canvas.drawLine(left, cy, right, cy, mPaint);
        float defaultX = xOf(mDefault, left, right);
        float valueX = xOf(mValue, left, right);
        mPaint.setColor(ACTIVE_COLOR);
        canvas.drawLine(defaultX, cy, valueX, cy, mPaint);
        canvas.drawCircle(defaultX, cy, mThumbRadius / 3, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(valueX, cy, mThumbRadius, mPaint);
    }

    private float xOf(float value, float left, float right) {
        return mMax == mMin ? left : left + (value - mMin) / (mMax - mMin) * (right - left);
    }

    private float valueAt(float x) {
        float left = getPaddingLeft() + mThumbRadius;
        float right = getWidth() - getPaddingRight() - mThumbRadius;
        float fraction = right <= left ? 0f : (x - left) / (right - left);
        return snap(mMin + fraction * (mMax - mMin));
    }

    private float snap(float value) {
        return clamp(mMin + Math.round((clamp(value) - mMin) / mStep) * mStep);
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    public interface OnSeekChangeListener {

        /**
         * The value changed (while dragging, or through setValue).
         */
        void onSeekChanged(float currentValue, float step);

        /**
         * The finger was lifted at this value.
         */
        void onSeekStopped(float currentValue, float step);
    }
}
