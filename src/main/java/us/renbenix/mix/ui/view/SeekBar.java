/*
 * Draws a track, a fill from the origin value mCircle to the current value, and a round thumb, and
 * maps touch x positions to values. Each value set by setValue or a touch goes through snap, and
 * xOf and valueAt convert between values and pixels on a track inset by the padding and the thumb
 * radius. A touch reports onSeekStarted on down, onSeekChanged when the snapped value changes, and
 * onSeekStopped on up or cancel.
 */
package us.renbenix.mix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider over a value range [start, end] moving in steps; the part between the
 * circle value (the origin mark) and the current value is filled. Listeners get the value and its
 * place in the range (0..1).
 */
public class SeekBar extends View {
    private static final int TRACK_COLOR = 0xFF555555;
    private static final int FILL_COLOR = 0xFFFFE049;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    public interface OnSeekChangeListener {
        void onSeekStarted(float value, float percent);

        void onSeekChanged(View v, float value, float percent);

        void onSeekStopped(float value, float percent);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mStart = 0;
    private float mEnd = 100;
    private float mCircle = 0;
    private float mStep = 1;
    private float mValue = 0;
    private OnSeekChangeListener mListener;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Re-snaps the current value into the new range and onto the new step grid; a step of zero or
     * less becomes 1, which keeps snap from dividing by zero.
     */
    public void setSeekLength(int start, int end, int circle, float step) {
        mStart = start;
        mEnd = end;
        mCircle = circle;
        mStep = step > 0 ? step : 1;
        setValue(mValue);
    }

    public void setValue(float value) {
        mValue = snap(value);
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /**
     * With start 0, end 98 and step 5, a value of 98 rounds 19.6 to 20 and gives 100, so the
     * second clamp pulls it back to 98.
     */
    private float snap(float value) {
        float clamped = Math.max(mStart, Math.min(mEnd, value));
        float snapped = mStart + Math.round((clamped - mStart) / mStep) * mStep;
        return Math.max(mStart, Math.min(mEnd, snapped));
    }

    /**
     * Returns 0 for an empty range instead of dividing by zero; start -50, end 50 and value 0 give
     * 0.5.
     */
    private float percent() {
        return mEnd == mStart ? 0 : (mValue - mStart) / (mEnd - mStart);
    }

    private float thumbRadius() {
        return 8 * mDensity;
    }

    /**
     * The track runs from the left padding plus the thumb radius to the width minus the right
     * padding and thumb radius, so the thumb stays inside the view.
     */
    private float xOf(float value) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        return left + (mEnd == mStart ? 0 : (value - mStart) / (mEnd - mStart) * width);
    }

    private float valueAt(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - left;
        // A view not yet laid out, or narrower than the padding and thumb, maps every x to mStart;
        // x outside the track gives values beyond the range, which snap clamps.
        return width <= 0 ? mStart : mStart + (x - left) / width * (mEnd - mStart);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits the thumb's diameter plus 8 dp of room and the vertical padding; at density 2 that
        // is 32 + 16 = 48 px before padding.
        int height = Math.round(2 * thumbRadius() + 8 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(TRACK_COLOR);
        canvas.drawLine(xOf(mStart), cy, xOf(mEnd), cy, mPaint);
        mPaint.setColor(FILL_COLOR);
        canvas.drawLine(xOf(mCircle), cy, xOf(mValue), cy, mPaint);
        mPaint.setColor(THUMB_COLOR);
        canvas.drawCircle(xOf(mValue), cy, thumbRadius(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag once it begins.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onSeekStarted(mValue, percent());
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                if (mListener != null) {
                    mListener.onSeekStopped(mValue, percent());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = snap(valueAt(x));
        // Only a changed snapped value redraws and notifies, so moves within one step send no
        // onSeekChanged.
        if (value != mValue) {
            mValue = value;
            invalidate();
            if (mListener != null) {
                mListener.onSeekChanged(this, mValue, percent());
            }
        }
    }
}
