/*
 * A horizontal seek bar view that draws a full-width track and a round thumb, keeps the value as
 * an integer step index, and reports values scaled back to real units. setSeekLength turns real
 * min, max and default into indices; setValue and the gesture callbacks change the index through
 * setValueInternal, and updateThumbOffset turns an index back into a pixel offset. Line geometry
 * is computed lazily on the first draw while mSeekLength is 0, so setSeekLength should come before
 * that draw or after reset. Touches go through a GestureDetector whose listener edits the bar's
 * fields directly, and taps, long presses and the release after a drag animate the thumb with a
 * Scroller that onDraw polls each frame. When the default index lies strictly inside the range, a
 * band of width 2 * mDefaultAreaRadius around its offset maps to the default alone.
 */
package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;

import us.renbenix.cc.utils.PixelUtil;

public class WaterSeekBar extends View {

    /**
     * Drives the snap animation; only its y position is used, carrying the thumb offset in pixels.
     */
    Scroller mScroller;
    //默认 12
    float mThumbRadius = 24.0f;

    /**
     * Both are pixels measured from mSeekLineStart: mThumbOffset is where the thumb is centred,
     * and mNailOffset is where the default index sits.
     */
    float mThumbOffset, mNailOffset;
    private float mNailRadius = 8.0f;
    private float mNailStrokeWidth = 1.5f;
    private float mLineWidth = 1.5f;

    //seek bar的当前的长度
    float mSeekLength;
    /**
     * Absolute x of the thumb centre at index 0 and at mMaxValue, inset from the padding by the
     * thumb radius so the whole circle fits inside the view.
     */
    float mSeekLineStart, mSeekLineEnd;
    /**
     * Real-unit size of one index, so a reported value is (mStartValue + index) * mStep; it stays
     * 0 until setSeekLength is called.
     */
    float mStep;

    /**
     * Evaluated once from the initializers above, (24 - 8 - 1.5 + 24) / 2 = 19.25 px, before the
     * constructor replaces those radii.
     */
    float mDefaultAreaRadius = (mThumbRadius - mNailRadius - mNailStrokeWidth + mThumbRadius) / 2.0f;
    //实际的最大值
    int mMaxValue = 100;
    //实际的当前值
    int mCurrentValue = 50;
    //实际的默认值
    int mDefaultValue = 50;
    //起始值
    int mStartValue;
    private Paint mNailPaint;
    private Paint mThumbPaint;
    private Paint mLinePaint1, mLinePaint2;
    private Paint mHighLightLinePaint;
    private boolean mDrawThumbCircle = false;
    OnSeekChangeListener mListener;
    private SeekBarGestureListener mGestureListener;
    private GestureDetector mGestureDetector;

    /**
     * Clamps a raw offset into [0, mSeekLength]; with a 400 px line, -30 gives 0 and 450 gives
     * 400.
     */
    final float getThumbOffset(float offset) {
        if (offset < 0) {
            return 0;
        } else if (offset > mSeekLength) {
            return mSeekLength;
        }
        return offset;
    }


    private void init() {
        mScroller = new Scroller(getContext());
        mGestureListener = new SeekBarGestureListener(this);
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);
        mNailPaint = new Paint();
        mNailPaint.setAntiAlias(true);
        mNailPaint.setColor(Color.parseColor("#ffe049"));
        mNailPaint.setStrokeWidth(mNailStrokeWidth);
        mNailPaint.setStyle(Paint.Style.STROKE);

        mThumbPaint = new Paint();
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setColor(Color.parseColor("#ffffff"));
        mThumbPaint.setStyle(Paint.Style.FILL);

        mLinePaint1 = new Paint();
        mLinePaint1.setAntiAlias(true);
        mLinePaint1.setColor(Color.parseColor("#ffffff"));

        mLinePaint2 = new Paint();
        mLinePaint2.setAntiAlias(true);
        mLinePaint2.setColor(Color.parseColor("#ffffff"));

        mHighLightLinePaint = new Paint();
        mHighLightLinePaint.setAntiAlias(true);
        mHighLightLinePaint.setColor(Color.parseColor("#ffe049"));
    }

    public WaterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        mThumbRadius = PixelUtil.dp2px(12.0f);
        mNailRadius = PixelUtil.dp2px(4.0f);
        mNailStrokeWidth = PixelUtil.dp2px(1.0f);
        mLineWidth = PixelUtil.dp2px(1.5f);
        // init() runs after the dp-to-pixel conversion so the nail paint takes its stroke width
        // from the pixel value.
        init();
    }


    private void initialize(Context context) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

    }

    /**
     * Stores the index and notifies the listener only when it actually changes; it does not move
     * the thumb, so callers set mThumbOffset themselves. With start -20 and step 0.5, index 30
     * reports 5.0.
     */
    final void setValueInternal(int current) {
        if (mCurrentValue != current) {
            mCurrentValue = current;
            if (mListener != null) {
                mListener.onSeekChanged(this, (mStartValue + mCurrentValue) * mStep, mStep);
            }
        }
    }

    /**
     * With an interior default, indices below it scale over mSeekLength minus the band and indices
     * above it are shifted right by the band width. For length 400, band 38.5, max 100, default
     * 50: index 49 gives 177.1, index 51 gives 222.9, index 50 gives the nail offset 200.
     */
    final void updateThumbOffset() {
        if (mDefaultValue != 0 && mDefaultValue != mMaxValue) {
            final float defaultAreaWidth = mDefaultAreaRadius * 2;

            if (mCurrentValue == 0) {
                mThumbOffset = 0;
            } else if (mCurrentValue == mMaxValue) {
                // mSeekLineEnd - mSeekLineStart equals mSeekLength as onDraw computes them, so the
                // last index lands exactly at the right end.
                mThumbOffset = mSeekLineEnd - mSeekLineStart;
            } else if (mCurrentValue < mDefaultValue) {
                mThumbOffset = (mSeekLength - defaultAreaWidth) * mCurrentValue / mMaxValue;
            } else if (mCurrentValue > mDefaultValue) {
                mThumbOffset = defaultAreaWidth + (mSeekLength - defaultAreaWidth) * mCurrentValue / mMaxValue;
            } else {
                mThumbOffset = mNailOffset;
            }
        } else {

            if (mCurrentValue == 0) {
                mThumbOffset = 0;
            } else if (mCurrentValue == mMaxValue) {
                mThumbOffset = mSeekLineEnd - mSeekLineStart;
            } else if (mCurrentValue == mDefaultValue) {
                mThumbOffset = mNailOffset;
            } else {
                mThumbOffset = (mCurrentValue * mSeekLength) / mMaxValue;
            }
        }
    }

    /**
     * @return 根据设置的mStartValue返回当前的值，而不是相对范围的值
     */
    public float getValue() {
        return (mCurrentValue + mStartValue) * mStep;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Runs when the width is known; reset() sets mSeekLength back to 0 to force it again.
        // Width 500, no padding and radius 24 give a 452 px line from x 24 to x 476.
        if (mSeekLength == 0) {
            int width = getWidth();
            mSeekLength = width - getPaddingLeft() - getPaddingRight() - (mThumbRadius * 2);
            mSeekLineStart = getPaddingLeft() + mThumbRadius;
            mSeekLineEnd = width - getPaddingRight() - mThumbRadius;
            mNailOffset = (mSeekLength * mDefaultValue) / mMaxValue;
            if (mDefaultValue == 0 || mDefaultValue == mMaxValue) {
                mThumbOffset = (mSeekLength * mCurrentValue) / mMaxValue;
            } else {
                final float defaultAreaWidth = mDefaultAreaRadius * 2;
                if (mCurrentValue < mDefaultValue) {
                    mThumbOffset = (mSeekLength - defaultAreaWidth) * mCurrentValue / mMaxValue;
                } else if (mCurrentValue > mDefaultValue) {
                    mThumbOffset = (mSeekLength - defaultAreaWidth) * mCurrentValue / mMaxValue + (mDefaultAreaRadius * 2);
                } else {
                    mThumbOffset = mNailOffset;
                }
            }
        }

        // m and n bound a track of height mLineWidth centred vertically; the track spans the full
        // view width, beyond the thumb's inset line ends.
        final float m = getMeasuredHeight() / 2 - (mLineWidth / 2.0f);
        final float n = m + mLineWidth;
        canvas.drawRect(0, m, getWidth(), n, mLinePaint1);


        float p = mSeekLineStart + mNailOffset;
        float q = getMeasuredHeight() / 2;
        // The thumb is drawn at the current offset; the scroller update below only takes effect on
        // the next frame.
        canvas.drawCircle(mSeekLineStart + mThumbOffset, getMeasuredHeight() / 2, mThumbRadius, mThumbPaint);

        // While a snap animation runs, the offset comes from the scroller's y and invalidate()
        // requests another frame, until computeScrollOffset returns false.
        if (mScroller.computeScrollOffset()) {

            mThumbOffset = mScroller.getCurrY();
            invalidate();
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // For an AT_MOST height the view is one thumb diameter plus vertical padding tall and
        // takes the offered width; radius 24 px with 8 px padding on each side gives 64 px.
        if (measureModeHeight == MeasureSpec.AT_MOST) {
            int height = Math.round(mThumbRadius * 2.0f) + getPaddingTop() + getPaddingBottom();
            int width = MeasureSpec.getSize(widthMeasureSpec);
            this.setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The start callback fires on every down, before the detector sees the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mListener != null) {
                mListener.onSeekStarted((mCurrentValue + mStartValue) * mStep, mStep);
            }
        }
        // An up the detector handles as a tap is reported by onSingleTapUp itself; an up it leaves
        // unhandled, such as the end of a drag, snaps the thumb through onUp and reports the stop
        // here.
        if (!mGestureDetector.onTouchEvent(event)) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                mGestureListener.onUp(event);
                if (mListener != null) {
                    mListener.onSeekStopped((mCurrentValue + mStartValue) * mStep, mStep);
                }
            }
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Zero geometry makes the next onDraw recompute lengths, and Integer.MAX_VALUE makes the next
     * setValue see a change, notify and reposition. setSeekLength has to be called again before
     * setValue, since mStep is 0.
     */
    public void reset() {
        mSeekLength = 0;
        mSeekLineStart = mSeekLineEnd = 0;
        mNailOffset = mThumbOffset = 0;
        mMaxValue = 0;
        mCurrentValue = Integer.MAX_VALUE;
        mDefaultValue = mStartValue = 0;
        mStep = 0;
        mScroller.abortAnimation();
    }

    public void setDrawThumbCircle(boolean drawThumbCircle) {
        mDrawThumbCircle = drawThumbCircle;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setLineColor(String colorString) {
        mHighLightLinePaint.setColor(Color.parseColor(colorString));
        mNailPaint.setColor(Color.parseColor(colorString));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }


    /**
     * 参数min,max的值已经乘过mStep
     *
     * @param min          实际能取到的最小值
     * @param max          实际能取到的最大值
     * @param defaultValue 实际的默认值
     * @param step         步进的值
     */
    public void setSeekLength(int min, int max, int defaultValue, float step) {
        // Indices count from min: min -10, max 10, default 0, step 0.5 give default index 20, max
        // index 40 and start -20. The nail offset derived from these refreshes only while
        // mSeekLength is 0.
        mDefaultValue = Math.round((defaultValue - min) / step);
        mMaxValue = Math.round((max - min) / step);
        mStartValue = Math.round(min / step);
        mStep = step;
    }

    /**
     * Default is 12dp
     *
     * @param size thumb circle radius
     */
    public void setThumbSize(float size) {
        // Stored as given, so in pixels like the converted default; onMeasure uses it directly,
        // while the line ends change only at the next lazy geometry pass.
        mThumbRadius = size;
    }

    /**
     * Set seek bar value
     * @param value 参数已经乘过mStep
     */
    public void setValue(float value) {
        // Step 0.5, start -20 and value 5.0 give round(10) + 20 = index 30; an unchanged index
        // skips notification and redraw.
        int tempValue = Math.round(value / mStep) - mStartValue;
        if (tempValue != mCurrentValue) {
            mCurrentValue = tempValue;
            if (mListener != null) {
                mListener.onSeekChanged(this, (mStartValue + mCurrentValue) * mStep, mStep);
            }
            updateThumbOffset();
            invalidate();
        }
    }

    /**
     * Every callback receives real units, (start + index) * step, together with the step.
     */
    public interface OnSeekChangeListener {
        public void onSeekChanged(View view, float value, float step);
        public void onSeekStarted(float value,float step);
        public void onSeekStopped(float value,float step);
    }

    static class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {

        final WaterSeekBar seekBar;

        SeekBarGestureListener(WaterSeekBar seekBar) {
            this.seekBar = seekBar;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Touch x relative to the line start, clamped to the line and truncated to whole
            // pixels.
            final int thumbOffset = (int) seekBar.getThumbOffset(e.getX() - seekBar.mSeekLineStart);
            // Animates over 400 ms from the old offset to the position of the new index, which
            // the value and updateThumbOffset below set. onDraw overrides the offset with the
            // scroller's y until the animation ends.
            final float currOffset = seekBar.mThumbOffset;

            // Linear fraction of the line, truncated, ignoring the default band: 250 px of a 400
            // px line with max 100 gives 62.
            seekBar.setValueInternal((int) (seekBar.mMaxValue * thumbOffset / seekBar.mSeekLength));
            seekBar.updateThumbOffset();
            seekBar.mScroller.startScroll(0, Math.round(currOffset), 0, Math.round(seekBar.mThumbOffset - currOffset), 400);
            seekBar.mThumbOffset = currOffset;
            seekBar.invalidate();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so subtracting it moves the thumb
            // with the finger.
            seekBar.mThumbOffset -= distanceX;

            if (seekBar.mThumbOffset < 0) {
                seekBar.mThumbOffset = 0;
            }
            if (seekBar.mThumbOffset > seekBar.mSeekLength) {
                seekBar.mThumbOffset = seekBar.mSeekLength;
            }

            float value;
            // Inverse of the banded mapping: left of the band scales over max - 2 indices, right
            // of it starts at default + 1, inside it snaps to the default. With length 400, band
            // 38.5, nail 200, max 100, default 50: offset 100 gives 27.1, offset 300 gives 72.9,
            // offset 210 gives 50.
            if (seekBar.mDefaultValue != 0 && seekBar.mDefaultValue != seekBar.mMaxValue) {
                final float defaultAreaWidth = seekBar.mDefaultAreaRadius * 2;
                if (seekBar.mThumbOffset < seekBar.mNailOffset - seekBar.mDefaultAreaRadius) {
                    value = (seekBar.mThumbOffset * (seekBar.mMaxValue - 2)) / (seekBar.mSeekLength - defaultAreaWidth);
                } else if (seekBar.mThumbOffset > seekBar.mNailOffset + seekBar.mDefaultAreaRadius) {
                    value = (seekBar.mThumbOffset - seekBar.mNailOffset - seekBar.mDefaultAreaRadius)
                            * (seekBar.mMaxValue - 2) / (seekBar.mSeekLength - defaultAreaWidth)
                            + seekBar.mDefaultValue + 1;
                } else {
                    value = seekBar.mDefaultValue;
                }

            } else {
                value = (seekBar.mThumbOffset * seekBar.mMaxValue) / seekBar.mSeekLength;
            }

            if (value < 0) {
                value = 0;
            }

            if (value > seekBar.mMaxValue) {
                value = seekBar.mMaxValue;
            }

            // The thumb stays at the finger's raw offset during the drag; onUp snaps it to this
            // index afterwards.
            seekBar.setValueInternal(Math.round(value));
            seekBar.invalidate();

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // A tap moves one step toward the tap: right of the thumb centre adds 1, otherwise
            // subtracts 1, and the result is clamped to [0, mMaxValue].
            int myValue = seekBar.mCurrentValue - 1;
            if (ev.getX() - seekBar.mSeekLineStart > seekBar.mThumbOffset) {
                myValue = seekBar.mCurrentValue + 1;
            }

            if (myValue < 0) {
                myValue = 0;
            }


            if (myValue > seekBar.mMaxValue) {
                myValue = seekBar.mMaxValue;
            }

            seekBar.setValueInternal(myValue);

            final float currOffset = seekBar.mThumbOffset;
            seekBar.updateThumbOffset();

            // Only the scroller's y is used, carrying the offset rounded to whole pixels from the
            // current position to the new index's position over 400 ms.
            seekBar.mScroller.startScroll(0, Math.round(currOffset), 0, Math.round(seekBar.mThumbOffset - currOffset), 400);

            // updateThumbOffset wrote the target, so the old offset is restored and the target
            // lives only in the scroller until onDraw reads it.
            seekBar.mThumbOffset = currOffset;
            seekBar.invalidate();

            // Reported here because the detector marks this up as handled, so onTouchEvent skips
            // its own stop call.
            if (seekBar.mListener != null) {
                seekBar.mListener.onSeekStopped((seekBar.mCurrentValue + seekBar.mStartValue) * seekBar.mStep, seekBar.mStep);
            }
            return true;
        }

        /**
         * Not a detector callback; onTouchEvent calls it for an unhandled up, to snap the thumb
         * from where it was released onto the current index's offset.
         */
        public boolean onUp(MotionEvent ev) {
            final float currOffset = seekBar.mThumbOffset;
            seekBar.updateThumbOffset();

            seekBar.mScroller.startScroll(0, Math.round(currOffset), 0, Math.round(seekBar.mThumbOffset - currOffset), 400);

            seekBar.mThumbOffset = currOffset;
            seekBar.invalidate();
            return true;
        }
    }
}
