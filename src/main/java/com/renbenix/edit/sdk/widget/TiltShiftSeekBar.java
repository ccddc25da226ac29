/*
 * Draws a row of text tags, each with a dot beneath it, above a horizontal line carrying a
 * draggable thumb drawable, and snaps the thumb to the tag nearest where it is released or tapped.
 * Touch goes through a GestureDetector to an inner listener that moves mThumbOffset while
 * dragging. On release or tap, the listener picks the nearest tag center with updatePosition and
 * starts a Scroller toward it, and onDraw reads the scroller each frame until the animation ends.
 * Tags and thumb must be set before the first draw, which derives the layout from the view width.
 * Listeners hear every recomputed index and each settle.
 */
package com.renbenix.edit.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class TiltShiftSeekBar extends View {

    private float mTagWidth;
    private String[] mTags;
    /**
     * Horizontal center of each tag, rewritten on every draw; updatePosition snaps against these
     * values.
     */
    private float[] mPositions;

    /**
     * Pixel sizes used until initSize rescales them by screen density.
     */
    private float mTagPadding = 2;
    private float mTextPadding = 10;
    private float mThumbPadding = 20;
    private float mNailRadius = 8;
    private float mLineHeight = 6;
    private float mTextHeight = 30;

    private Paint mTextPaint;
    private Paint mTextHighlightPaint;
    private Paint mNailPaint;
    private Paint mNailHighlightPaint;
    private Paint mLinePaint;

    private Drawable mThumbDrawable;
    private int mThumbX = 0;
    private int mThumbY = 0;
    /**
     * Zero means not yet laid out; onDraw then derives this and the line bounds from the width,
     * and reset() zeroes it to force that again.
     */
    private float mSeekLength;
    private float mSeekLineStart;
    private float mSeekLineEnd;
    /**
     * Thumb center x in view pixels; zero doubles as "not placed", so onDraw then puts the thumb
     * on the current tag.
     */
    private float mThumbOffset;
    private int mCurIndex = 0;

    private Scroller mScroller;
    private GestureDetector mGestureDetector;
    private SeekBarGestureListener mGestureListener;

    /**
     * 快速滑动弹性效果持续时长
     */
    private final static int SCROLL_DURATION = 400;

    private OnSeekChangeListener mListener;

    /**
     * onSeekChanged fires whenever the nearest tag is recomputed; onSeekStopped fires once per
     * release or tap, with the index of the tag the thumb settles on.
     */
    public interface OnSeekChangeListener {
        public void onSeekChanged(String tag, int position);

        public void onSeekStopped(String tag, int position);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    private class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture; otherwise the detector would not deliver the
            // later scroll and tap callbacks.
            return true;
        }

        /* 
         * The onLongPress and onScroll methods originate from
         * the GestureDetector.SimpleOnGestureListener
         */
        @Override
        public void onLongPress(MotionEvent e) {

        }

        /**
         * onUp is not part of SimpleOnGestureListener so we call this from
         * onTouchEvent. This allows us to control the settling animation
         */
        public boolean onUp(MotionEvent e) {
            // Snaps from where the drag left the thumb: the Scroller animates from the current
            // offset by the signed distance to the chosen tag center, and onDraw copies its x back
            // into mThumbOffset.
            float offset = updatePosition(mThumbOffset);
            int dist = Math.round(offset - mThumbOffset);
            mScroller.startScroll(Math.round(mThumbOffset), 0, dist, 0, SCROLL_DURATION);
            if (null != mListener) {
                mListener.onSeekStopped(mTags[mCurIndex], mCurIndex);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current one, so subtracting moves the thumb
            // with the finger before clamping to the line ends.
            mThumbOffset -= distanceX;

            // Check left boundary
            if (mThumbOffset < mSeekLineStart) {
                mThumbOffset = mSeekLineStart;
            }

            // Check right boundary
            if (mThumbOffset > mSeekLineEnd) {
                mThumbOffset = mSeekLineEnd;
            }
            // During a drag this only updates the highlighted index and notifies onSeekChanged;
            // the returned snap position is ignored so the thumb follows the finger freely.
            updatePosition(mThumbOffset);

            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap snaps to the tag nearest the tap x, animating from wherever the thumb
            // currently is.
            float offset = updatePosition(e.getX());
            int dist = Math.round(offset - mThumbOffset);
            mScroller.startScroll(Math.round(mThumbOffset), 0, dist, 0, SCROLL_DURATION);
            if (null != mListener) {
                mListener.onSeekStopped(mTags[mCurIndex], mCurIndex);
            }
            invalidate();
            return true;
        }

    }

    public TiltShiftSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());

        mGestureListener = new SeekBarGestureListener();
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#596268"));
        mTextPaint.setTextSize(mTextHeight);

        mTextHighlightPaint = new Paint();
        mTextHighlightPaint.setAntiAlias(true);
        mTextHighlightPaint.setColor(Color.parseColor("#ffe049"));
        mTextHighlightPaint.setTextSize(mTextHeight);

        mNailPaint = new Paint();
        mNailPaint.setAntiAlias(true);
        mNailPaint.setColor(Color.parseColor("#596268"));
        mNailPaint.setAlpha(200);

        mNailHighlightPaint = new Paint();
        mNailHighlightPaint.setAntiAlias(true);
        mNailHighlightPaint.setColor(Color.parseColor("#ffe049"));
        mNailHighlightPaint.setAlpha(200);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#596268"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode is read from the height spec: only an AT_MOST height computes a content height,
        // and the width is then the width spec's size.
        final int widthMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {
            // At density 2 after initSize: 24 text + 12 nail + 8 + 14 padding = 58, plus the extra
            // 10 of the thumb, the thumb height and vertical padding.
            int desiredHeight = Math.round(mTextHeight + mNailRadius * 2 + mTextPadding + mThumbPadding + 10);
            if (null != mThumbDrawable) {
                desiredHeight += mThumbDrawable.getIntrinsicHeight();
            }
            desiredHeight = desiredHeight + getPaddingTop() + getPaddingBottom();
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, desiredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout is derived on the first draw after construction or reset(), since the width is
        // known only once the view is laid out.
        if (0 == mSeekLength) {
            int width = getWidth();
            mSeekLength = width - getPaddingLeft() - getPaddingRight();
            mSeekLineStart = getPaddingLeft();
            mSeekLineEnd = width - getPaddingRight();
            mTagWidth = mSeekLength / mTags.length;

            mPositions = new float[mTags.length];
        }

        // Top of the content block, chosen so text, dot, paddings and thumb are centred
        // vertically; it reads the thumb's height, so a thumb drawable must be set before drawing.
        float y = getMeasuredHeight() / 2 - (mTextHeight + mNailRadius * 2 + mThumbDrawable.getIntrinsicHeight()
                + mTextPadding + mThumbPadding + 10) / 2;
        Rect textBound = new Rect();

        for (int i = 0; i < mTags.length; i++) {
            mTextPaint.getTextBounds(mTags[i], 0, mTags[i].length(), textBound);
            float tagSize = textBound.width();
            // Example: width 600 with no padding and 3 tags gives mTagWidth 200; a tag 40 px wide
            // at i = 1 is drawn at x = 200 + (200 - 40) / 2 = 280, with its center at 300.
            float pos = mTagWidth * i + (mTagWidth - tagSize) / 2 + getPaddingLeft();
            float nailBtn = pos + tagSize / 2;

            if (mCurIndex == i) {
                canvas.drawText(mTags[i], pos, mTextHeight + y, mTextHighlightPaint);
                canvas.drawCircle(nailBtn, mTextHeight + y + mNailRadius + mTextPadding, mNailRadius,
                        mNailHighlightPaint);
            } else {
                canvas.drawText(mTags[i], pos, mTextHeight + y, mTextPaint);
                canvas.drawCircle(nailBtn, mTextHeight + y + mNailRadius + mTextPadding, mNailRadius, mNailPaint);
            }

            // Snap targets equal the dot centers, so a settled thumb sits under its tag's dot.
            mPositions[i] = pos + tagSize / 2;
        }

        if (0 == mThumbOffset) {
            mThumbOffset = mPositions[mCurIndex];
        }

        if (mThumbDrawable != null) {
            int dw = mThumbDrawable.getIntrinsicWidth();
            int dh = mThumbDrawable.getIntrinsicHeight();
            mThumbX = Math.round(mThumbOffset) - dw / 2;
            mThumbY = Math.round(mTextHeight + mNailRadius * 2 + mTextPadding + mThumbPadding);

            // The extra 10 matches the 10 added to the measured height in onMeasure.
            int top = Math.round(mThumbY + y + 10);
            int left = mThumbX;
            int right = left + dw;
            int bottom = top + dh;

            float scaleStart = getPaddingLeft();
            float scaleEnd = scaleStart + mSeekLength;
            // This equals top + dh / 2, so the line runs through the thumb's vertical middle.
            float scaleY = mTextHeight + mNailRadius * 2 + mTextPadding + dh / 2 + mThumbPadding + y + 10;
            canvas.drawRect(scaleStart, scaleY, scaleEnd, scaleY + mLineHeight, mLinePaint);

            mThumbDrawable.setBounds(left, top, right, bottom);
            mThumbDrawable.draw(canvas);
        }

        // While the settle animation runs, each frame copies the scroller x into the offset and
        // requests another draw; the new x is shown on the following frame.
        if (mScroller.computeScrollOffset()) {
            mThumbOffset = mScroller.getCurrX();
            invalidate();
        }

        super.onDraw(canvas);
    }

    public void setTags(String[] tags) {
        mTags = tags;
    }

    public void setThumbDrawable(Drawable thumb) {
        mThumbDrawable = thumb;
    }

    /**
     * An unknown tag leaves the index unchanged. The thumb only jumps to the new tag when
     * mThumbOffset is 0, as after reset(); otherwise only the highlight moves.
     */
    public void setPosition(String tag) {
        int index = 0;
        for (int i = 0; i < mTags.length; i++) {
            if (mTags[i].equals(tag)) {
                index = i;
                mCurIndex = index;
                invalidate();
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector handles a tap's UP through onSingleTapUp. When it reports the UP as
        // unhandled, as at the end of a slow drag, onUp does the snapping instead.
        boolean retVal = mGestureDetector.onTouchEvent(event);
        if (!retVal) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                retVal = mGestureListener.onUp(event);
            }
        }
        return retVal;
    }

    /**
     * Zeroing the layout and offset makes the next onDraw recompute them and place the thumb on
     * tag 0; no redraw is requested here.
     */
    public void reset() {
        mSeekLength = 0;
        mSeekLineStart = 0;
        mSeekLineEnd = 0;
        mThumbOffset = 0;
        mCurIndex = 0;
        mScroller.abortAnimation();
    }

    /**
     * Picks the first tag center at or to the right of pos, then takes the previous center if it
     * is strictly closer. Example with centers 100, 300, 500: pos 180 finds 300, and 100 is 80
     * away versus 120, so the index is 0; pos 200 is a tie and keeps index 1; pos beyond 500 keeps
     * the last index.
     */
    private float updatePosition(float pos) {
        int minIndex = mPositions.length - 1;

        if (pos > mPositions[0]) {
            for (int i = 0; i < mPositions.length; i++) {
                if (pos <= mPositions[i]) {
                    minIndex = i;
                    break;
                }
            }

            if (minIndex > 0) {
                float first = mPositions[minIndex - 1];
                float last = mPositions[minIndex];
                if (Math.abs(first - pos) < Math.abs(last - pos)) {
                    minIndex = minIndex - 1;
                }
            }
        } else {
            minIndex = 0;
        }
        //Return the snap position
        mCurIndex = minIndex;

        // Fires on every call, so a drag reports each scroll event, not just changes of index.
        if (null != mListener) {
            mListener.onSeekChanged(mTags[minIndex], minIndex);
        }
        return mPositions[minIndex];
    }

    /**
     * Only the fields change: the paints keep their old text size unless setTextHeight is called
     * afterwards, while measuring and drawing use the new values.
     */
    public void initSize(DisplayMetrics dm) {
        mTextPadding = 4 * dm.density;
        mThumbPadding = 7 * dm.density;
        mNailRadius = 3 * dm.density;
        mLineHeight = 1.5f * dm.density;
        mTextHeight = 12 * dm.density;
    }

    /**
     * Keeps the layout math and both text paints at the same size.
     */
    public void setTextHeight(float textHeight) {
        mTextHeight = textHeight;
        mTextPaint.setTextSize(mTextHeight);
        mTextHighlightPaint.setTextSize(mTextHeight);
    }
}
