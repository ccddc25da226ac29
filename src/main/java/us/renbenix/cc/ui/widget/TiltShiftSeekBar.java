/*
 * Draws a row of text tags with a dot under each, above a horizontal line that carries a draggable
 * thumb, and snaps the thumb to one tag. onDraw lazily works out the line bounds and fills
 * mPositions with each tag's centre x. updatePosition maps an x onto the nearest of those entries,
 * and SeekBarGestureListener drives it from touches through the shared package-private fields. Tap
 * and release animations run through mScroller, and onDraw copies its x into mThumbOffset on each
 * frame until it finishes. setTags and setThumbDrawable must be called before the first draw,
 * because onDraw reads both.
 */
package us.renbenix.cc.ui.widget;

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

/**
 * 移轴设置 滑动条
 */
public class TiltShiftSeekBar extends View {

    /**
     * 列表名称
     */
    String[] mTags;
    /**
     * 标签间距
     */
    private float mTagPadding = 2;
    /**
     * 文字间距
     */
    private float mTextPadding = 10;
    /**
     * 滑条顶端与文字间距
     */
    private float mThumbPadding = 20;
    /**
     * 底部圆点半径
     */
    private float mNailRadius = 8;
    /**
     * 滑动条高度
     */
    private float mLineHeight = 6;
    /**
     * 文字大小
     */
    private float mTextHeight = 30;

    /**
     * 手势监听
     */
    private SeekBarGestureListener mGestureListener;
    private GestureDetector mGestureDetector;
    /**
     * 滑轮
     */
    private Drawable mThumbDrawable;

    private Paint mTextPaint;
    private Paint mTextHighlightPaint;
    private Paint mNailPaint;
    private Paint mNailHighlightPaint;
    private Paint mLinePaint;

    /**
     * 总长
     */
    private float mSeekLength;

    private int mThumbX = 0;
    private int mThumbY = 0;
    /**
     * Thumb centre x in view pixels. A value of 0 means unset, and the next draw moves the thumb
     * onto the current tag.
     */
    float mThumbOffset;

    /**
     * Line bounds taken from the padding. They are set in onDraw and used by onScroll as the clamp
     * range.
     */
    float mSeekLineStart;
    float mSeekLineEnd;

    /**
     * 平均长
     */
    private float mTagWidth;
    /**
     * tag当前位置
     */
    private float[] mPositions;
    /**
     * 滑动接口
     */
    OnSeekChangeListener mListener;
    /**
     * 滑动
     */
    Scroller mScroller;

    /**
     * Index of the selected tag, which is drawn with the highlight paints and reported to the
     * listener.
     */
    int mCurIndex = 0;

    public TiltShiftSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        mGestureListener = new SeekBarGestureListener(this);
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

    /**
     * Requires mPositions to be filled by onDraw first. The loop finds the first tag position at
     * or to the right of x, and an x past the last tag keeps the last index. Example with
     * positions 50, 150, 250, 350: x = 180 stops at 250; 150 is nearer (30 against 70), so the
     * index becomes 1 and 150 is returned.
     */
    final float updatePosition(float x) {
        int index = mPositions.length - 1;
        if (x <= mPositions[0]) {
            index = 0;
        } else {
            for (int i = 0; i < mPositions.length; i++) {
                if (x <= mPositions[i]) {
                    index = i;
                    break;
                }
            }
            // snap to whichever neighbouring tag is closer
            if (index > 0) {
                float offsetPre = mPositions[index - 1];
                float offsetNext = mPositions[index];
                // On an exact tie the right-hand tag wins, since only a strictly greater distance
                // moves the index left.
                if (Math.abs(offsetNext - x) > Math.abs(offsetPre - x)) {
                    index = index - 1;
                }
            }
        }
        mCurIndex = index;
        // Fires on every call, including each scroll step, even when the index has not changed.
        if (null != mListener) {
            mListener.onSeekChanged(mTags[index], index);
        }
        return mPositions[index];
    }

    /**
     * Converts the dp spacing values to pixels; for example, density 2 gives a 24 px text height.
     * The paints keep the text size set by init or setTextHeight. The new values take effect at
     * the next measure and draw.
     */
    public void initSize(DisplayMetrics displayMetrics) {
        mTextPadding = 4 * displayMetrics.density;
        mThumbPadding = 7 * displayMetrics.density;
        mNailRadius = 3 * displayMetrics.density;
        mLineHeight = 1.5f * displayMetrics.density;
        mTextHeight = 12 * displayMetrics.density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout is computed only while mSeekLength is 0, that is on the first draw or after
        // reset(). mPositions gets one slot per tag, so a tag array of a different length needs
        // reset() before the next draw.
        if (0 == mSeekLength) {
            int width = getWidth();
            mSeekLength = width - getPaddingLeft() - getPaddingRight();
            mSeekLineStart = getPaddingLeft();
            mSeekLineEnd = width - getPaddingRight();
            mTagWidth = mSeekLength / (float) mTags.length;
            mPositions = new float[mTags.length];
        }

        // Centres the content stack vertically. The stack holds the text, the dot diameter, the
        // thumb, both paddings and a fixed 10 px gap, which is the same stack onMeasure asks for.
        float top = getMeasuredHeight() / 2 - (
                (mTextHeight + mNailRadius * 2 + mThumbDrawable.getIntrinsicHeight()
                        + mTextPadding + mThumbPadding + 10) / 2);

        Rect rect = new Rect();
        for (int i = 0; i < mTags.length; i++) {
            mTextPaint.getTextBounds(mTags[i], 0, mTags[i].length(), rect);
            float textWidth = rect.width();
            // Each tag gets an equal slot of mTagWidth, and its text is centred in that slot.
            float textX = mTagWidth * i + (mTagWidth - textWidth) / 2 + getPaddingLeft();
            float nailX = textX + textWidth / 2;

            if (mCurIndex == i) { //current choose
                canvas.drawText(mTags[i], textX, top + mTextHeight, mTextHighlightPaint);
                canvas.drawCircle(nailX, top + mTextHeight + mNailRadius + mTextPadding,
                        mNailRadius, mNailHighlightPaint);
            } else {
                canvas.drawText(mTags[i], textX, top + mTextHeight, mTextPaint);
                canvas.drawCircle(nailX, top + mTextHeight + mNailRadius + mTextPadding,
                        mNailRadius, mNailPaint);
            }
            // This centre reduces to paddingLeft + mTagWidth * (i + 0.5). With a 400 px line and
            // four tags that gives 50, 150, 250 and 350, the snap targets for updatePosition.
            mPositions[i] = textX + textWidth / 2;
        }
        if (0 == mThumbOffset) {
            mThumbOffset = mPositions[mCurIndex];
        }
        if (null != mThumbDrawable) {
            int width = mThumbDrawable.getIntrinsicWidth();
            int height = mThumbDrawable.getIntrinsicHeight();

            // The thumb is centred horizontally on mThumbOffset. mThumbY is its top measured from
            // top, below the text, the dot and both paddings.
            mThumbX = Math.round(mThumbOffset) - width / 2;
            mThumbY = Math.round(mTextHeight + mNailRadius * 2 +
                    mTextPadding + mThumbPadding);

            //draw seek line
            int left = mThumbX;
            int right = mThumbX + width;
            int top2 = Math.round(top + mThumbY + 10);
            int bottom = top2 + height;

            float x = getPaddingLeft();
            float sLeft = x;
            // Uses the thumb's stack plus half the thumb height, so the line's top edge sits at
            // the thumb's vertical centre. The line spans the full padded width.
            float sTop = top + mTextHeight + mNailRadius * 2 +
                    mTextPadding + height / 2 + mThumbPadding + 10;
            float sRight = x + mSeekLength;
            float sBottom = sTop + mLineHeight;
            canvas.drawRect(sLeft, sTop, sRight, sBottom, mLinePaint);

            //draw thumb
            mThumbDrawable.setBounds(left, top2, right, bottom);
            // Drawn after the line so the thumb covers it.
            mThumbDrawable.draw(canvas);
        }
        // While a tap or release animation runs, each frame copies the scroller's x into
        // mThumbOffset and requests another draw. The thumb therefore glides to the tag over 400
        // ms.
        if (mScroller.computeScrollOffset()) {
            mThumbOffset = mScroller.getCurrX();
            invalidate();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // For wrap_content the height is the same stack onDraw uses, plus the thumb and the
        // vertical padding. The width takes the spec size as given. Other modes use the default
        // measurement.
        if (heightMode == MeasureSpec.AT_MOST) {
            int height = Math.round(mTextHeight + mNailRadius * 2 +
                    mTextPadding + mThumbPadding + 10);
            if (null != mThumbDrawable) {
                int thumbHeight = mThumbDrawable.getIntrinsicHeight();
                height += thumbHeight;
            }
            height += getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a drag the detector leaves ACTION_UP unhandled, so onUp snaps the thumb. After a
        // tap, onSingleTapUp has already snapped it and the event counts as handled.
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (!handled) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                handled = mGestureListener.onUp(event);
            }
        }
        return handled;
    }

    /**
     * Zeroes the layout and thumb state so the next draw recomputes the bounds and positions and
     * puts the thumb on the first tag. Any running animation is stopped so it cannot overwrite the
     * offset.
     */
    public void reset() {
        mSeekLength = 0;
        mSeekLineStart = 0;
        mSeekLineEnd = 0;
        mThumbOffset = 0;
        mCurIndex = 0;
        mScroller.abortAnimation();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /**
     * Matches names with equals and does nothing when no tag matches. Only the highlight moves;
     * mThumbOffset keeps its value unless it is 0, as it is after reset().
     */
    public void setPosition(String name) {
        for (int i = 0; i < mTags.length; i ++) {
            if (mTags[i].equals(name)) {
                mCurIndex = i;
                invalidate();
                break;
            }
        }
    }

    public void setTags(String[] tags) {
        mTags = tags;
    }

    public void setTextHeight(float height) {
        mTextHeight = height;
        mTextPaint.setTextSize(mTextHeight);
        mTextHighlightPaint.setTextSize(mTextHeight);
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        mThumbDrawable = thumbDrawable;
    }

    /**
     * 滑动接口
     */
    public interface OnSeekChangeListener {
        /**
         * Called after a tap or a drag release, with the tag the thumb snaps to.
         */
        void onSeekStopped(String name, int pos);

        /**
         * Called from updatePosition on every scroll step, tap and release.
         */
        void onSeekChanged(String name, int pos);
    }

}
