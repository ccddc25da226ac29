/*
 * Horizontal degree ruler on a black background. show sets the current degree and pixel offset and
 * redraws; onDraw stores the clip bounds in mRect and draws mOnShowDegree ticks with fading alpha
 * plus a blue centre marker. Touches inside that rect are passed to a listener as raw x positions.
 * Until setmOnShowDegree is called the tick count is 0 and only the marker is drawn.
 */
package com.renbenix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class RotateSeekBar extends View {

    private int mCurDegree;
    private Paint mMainPaint;
    private Paint mSmallPaint;
    private Paint mBigPaint;
    private int mPos = 0;
    /**
     * Holds the clip bounds from the last onDraw and is used for touch hit testing, so before the
     * first draw it is empty and only ACTION_UP gets through.
     */
    Rect mRect = new Rect();
    private SeekFingerMoveEvent mFingerEvent;
    private int minDegree;
    private int maxDegree;
    private int mOnShowDegree;

    public RotateSeekBar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        mMainPaint = new Paint();
        mMainPaint.setColor(Color.BLUE);
        mBigPaint = new Paint();
        mBigPaint.setColor(Color.WHITE);
        mBigPaint.setStrokeWidth(3);
        mBigPaint.setTextSize(35);
        mSmallPaint = new Paint();
        mSmallPaint.setColor(Color.WHITE);
        mSmallPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(mRect);
        Log.e("Test", "rect:" + mRect.width() + "x" + mRect.height());
        int sc = canvas.getSaveCount();
        canvas.save();
        drawSeekBar(canvas);
        canvas.restoreToCount(sc);
    }



    public Rect getRect() {
        return mRect;
    }

    /**
     * Per-tick alphas, brightest in the middle; because there are 17 entries, mOnShowDegree can be
     * at most 17.
     */
    private int[] mAlpha = new int[]{40, 60, 80, 100, 120, 140, 160, 180, 200, 180, 160, 140, 120, 100, 80, 60, 40};

    private void drawSeekBar(Canvas canvas) {
        int hight = mRect.height();
        int width = mRect.width();

        // The height is split into sevenths: ticks start at 6/7, major ticks reach up to 2/7,
        // minor ones to 3/7, labels sit at 1.5/7, and the marker runs from 5/7 to the bottom.
        int heightSize = hight / 7;

        // Ticks sit at mPos + i*widthSize for i = 1..mOnShowDegree. For example, width 360 with 17
        // ticks gives 20 px steps and ticks at x 20..340; the ninth tick, which shows mCurDegree,
        // lands on the centre marker at 180 when mPos is 0.
        int widthSize = width / (mOnShowDegree + 1);
        // the leftmost tick shows the current degree minus 8
        int tempDegree = mCurDegree - 8;
        int tempPos = mPos;

        int startx = 0;
        int starty = 0;
        int endx = 0;
        int endy = 0;
        for (int i = 1; i <= mOnShowDegree; i++) {
            startx = tempPos + i * widthSize;
            starty = 6 * heightSize;
            // Multiples of 5, negatives included, get a long tick, and only those within the
            // limits also get a text label.
            if (0 == tempDegree % 5) {
                mBigPaint.setAlpha(mAlpha[i - 1]);
                endx = startx;
                endy = starty - 4 * heightSize;
                canvas.drawLine(startx, starty, endx, endy, mBigPaint);
                if(tempDegree<=maxDegree&&tempDegree>=minDegree){
                    canvas.drawText(String.valueOf(tempDegree), startx - 12, starty - 4.5f * heightSize, mBigPaint);
                }

            } else {
                mSmallPaint.setAlpha(mAlpha[i - 1]);
                endx = startx;
                endy = starty - 3 * heightSize;
                canvas.drawLine(startx, starty, endx, endy, mSmallPaint);
            }
            tempDegree++;
        }
        // Drawn after the ticks so the centre marker lies on top of them.
        canvas.drawLine(width / 2, hight, width / 2, heightSize * 5, mMainPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only touches inside mRect are reported, except the release, which is always reported; the
        // event is always consumed.
        if (event.getAction() == MotionEvent.ACTION_UP
                || (y > mRect.top && y< mRect.bottom && x >mRect.left && x < mRect.right )) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mFingerEvent != null) {
                        mFingerEvent.onSeekStart(x);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mFingerEvent != null) {
                        mFingerEvent.onSeekFinish(x);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mFingerEvent != null) {
                        mFingerEvent.onSeekChange(x);
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }


    /**
     * pos is added to every tick's x, shifting the ruler sideways without changing which degrees
     * are shown.
     */
    public void show(int degree, int pos) {
        this.mCurDegree = degree;
        this.mPos = pos;
        invalidate();
    }


    public void setSeekLinstener(SeekFingerMoveEvent fingerEvent) {
        this.mFingerEvent = fingerEvent;
    }

    /**
     * The argument order is max first, then min; only labels are limited, so ticks outside the
     * range are still drawn.
     */
    public void setLimitDegree(int maxDegree, int minDegree) {
        this.maxDegree = maxDegree;
        this.minDegree = minDegree;
    }

    public void setmOnShowDegree(int onShowDegree) {
        this.mOnShowDegree = onShowDegree;
    }

    /**
     * Unlike show, this does not redraw; the new degree appears on the next invalidate.
     */
    public void setCurDegree(int curDegree) {
        this.mCurDegree = curDegree;
    }

    public interface SeekFingerMoveEvent {
        void onSeekStart(int x);

        void onSeekFinish(int x);

        void onSeekChange(int x);
    }

}
