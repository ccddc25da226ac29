/*
 * Draws a camera focus marker: a small square of which only the four rounded corners are kept,
 * plus a circle around the whole view. showStart enters the focusing state and starts a Scroller
 * that drives two arcs, which grow frame by frame until they close into a full circle. showSuccess
 * or showFail recolor the marker only while focusing, and can post a delayed fade-out. When the
 * arcs close, or a result arrives first, onDraw calls the registered DrawFocusViewDoneListener, so
 * that listener must be set before showStart causes a draw.
 */
package com.renbenix.edit.sdk.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

public class FocusIndicatorRotateLayout extends View implements IFocusIndicator {

    private static final String TAG = FocusIndicatorRotateLayout.class.getName();

    private static final int ROUND_REC_RADIUS = 8;

    private static final int ROUND_RADIUS = 5;

    private static final int FOCUS_VIEW_MARGIN_TO_PARENT = 2;

    private static final int CIRCLE_ANGLE = 360;

    /**
     * onDraw draws nothing in STATE_IDLE, and showSuccess and showFail only act when the view is
     * in STATE_FOCUSING.
     */
    private static final int STATE_IDLE = 0;

    private static final int STATE_FOCUSING = 1;

    private static final int STATE_FOCUS_SUCCESS = 2;

    private static final int STATE_FOCUS_FAIL = 3;

    private static final int STROKE_WIDTH = 2;

    private static final int ROUND_REC_STROKE_WIDTH = 1;

    /**
     * Serves as the 200 ms length of the arc growth, the delay before the posted fade-out, and the
     * length of each fade.
     */
    private static final int DISAPPEAR_TIMEOUT = 200;

    private static final int FOCUS_START_COLOR = Color.WHITE;

    private static final int FOCUS_SUC_COLOR = 0xFF9FFF49;

    private static final int FOCUS_FAIL_COLOR = 0xFFFF5400;

    /**
     * Passed to every saveLayer call in onDraw.
     */
    private static int sCanvasFlag = Canvas.ALL_SAVE_FLAG;

    /**
     * Shared between the show methods, clear, Disappear and onDraw; it picks which branch onDraw
     * draws.
     */
    private int mState;

    private Paint mPaint;

    private Runnable mDisappear = new Disappear();

    /**
     * Current arc length in degrees, read from mScroller on each focusing frame; it runs from 0 to
     * 180.
     */
    private float mSweep;

    /**
     * Start angles use Android's clockwise-from-3-o'clock degrees: 270 is the top and 90 the
     * bottom. With negative sweeps the left arc grows down the left side and the right arc grows
     * up the right side, so two 180-degree arcs meet as a full circle.
     */
    private float mStartLeftRec = 270;

    private float mStartRightRec = 90;

    /**
     * Set once the done listener has fired for the current focus cycle, so the success or fail
     * branch does not call it again; showStart clears it.
     */
    private boolean mIsDoingAnimation;

    /**
     * Runs linearly in x from 0 to 180; only its x offset is read.
     */
    Scroller mScroller = new Scroller(getContext(), new LinearInterpolator());

    private DrawFocusViewDoneListener mDrawFocusViewDoneCallback;

    /**
     * Set on the canvas at each onDraw, so every shape is drawn with anti-aliasing and bitmap
     * filtering.
     */
    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);

    private float mRoundRecRadius = CameraModuleUtil.dpToPixel(ROUND_REC_RADIUS);

    private float mRoundRadius = CameraModuleUtil.dpToPixel(ROUND_RADIUS);

    private float mFocusViewMarginToParent = CameraModuleUtil
            .dpToPixel(FOCUS_VIEW_MARGIN_TO_PARENT);

    private float mStrokeWidth = CameraModuleUtil.dpToPixel(STROKE_WIDTH);

    private float mRoundRecWidth = CameraModuleUtil.dpToPixel(ROUND_REC_STROKE_WIDTH);

    /**
     * Length of each corner mark: two thirds of the radius, which is one third of the square's
     * side. If mRoundRecRadius were 24 px, this is 16, so each 48 px side keeps 16 px at each end
     * and loses its middle 16 px.
     */
    private int mOneThirdRoundRec = (int) (mRoundRecRadius * 2 / 3);

    public FocusIndicatorRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        CMLogger.i(TAG, "mRoundRadius = " + mRoundRadius + " mRoundRecRadius = " + mRoundRecRadius
                + "  mFocusViewMarginToParent = " + mFocusViewMarginToParent);
    }

    public void setDrawFocusViewDoneCallback(DrawFocusViewDoneListener callback) {
        mDrawFocusViewDoneCallback = callback;
    }

    @Override
    public void showStart() {
        mIsDoingAnimation = false;
        CMLogger.i(TAG, "show focus View start " + mState);
        mSweep = 0;
        // Cancels a pending fade-out from an earlier result and any running fade, so a new cycle
        // is not hidden halfway through.
        removeCallbacks(mDisappear);
        clearAnimation();
        mState = STATE_FOCUSING;
        // With the linear interpolator, mSweep is 90 at 100 ms and 180 at 200 ms; at 180 each arc
        // spans half the circle.
        mScroller.startScroll(0, 0, CIRCLE_ANGLE / 2, 0, DISAPPEAR_TIMEOUT);
        setPaintColor(FOCUS_START_COLOR);
        invalidate();
    }

    @Override
    public void showSuccess(boolean timeout) {
        CMLogger.i(TAG, "show focus View success " + mState);
        // Unless a cycle is running the result is ignored, so a duplicate or late result after
        // clear or the fade-out leaves the marker unchanged.
        if (mState == STATE_FOCUSING) {
            mState = STATE_FOCUS_SUCCESS;
            setPaintColor(FOCUS_SUC_COLOR);
            invalidate();
            // Without timeout the marker keeps the result color until clear or the next showStart.
            if (timeout) {
                postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
            }
        }
    }

    @Override
    public void showFail(boolean timeout) {
        CMLogger.i(TAG, "show focus View fail " + mState);
        if (mState == STATE_FOCUSING) {
            mState = STATE_FOCUS_FAIL;
            setPaintColor(FOCUS_FAIL_COLOR);
            invalidate();
            if (timeout) {
                postDelayed(mDisappear, DISAPPEAR_TIMEOUT);
            }
        }
    }

    @Override
    public void clear() {
        CMLogger.i(TAG, "clear focus View " + mState);
        Animation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(DISAPPEAR_TIMEOUT);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The state turns idle at once, so any redraw during the fade, including the one forced at
        // its end, draws nothing.
        mState = STATE_IDLE;
        startAnimation(anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Centre of the view by halving with a shift; l, t, r, b bound a square of side 2 *
        // mRoundRecRadius around it.
        int cx = w >> 1;
        int cy = h >> 1;
        int l = (int) (cx - mRoundRecRadius);
        int t = (int) (cy - mRoundRecRadius);
        int r = (int) (cx + mRoundRecRadius);
        int b = (int) (cy + mRoundRecRadius);
        CMLogger.i(TAG, "width = " + w + " height = " + h + "state = " + mState
                + " mOneThird_RoundRec =" + mOneThirdRoundRec);
        if (mDrawFilter != null) {
            canvas.setDrawFilter(mDrawFilter);
        }

        int sc = 0;
        switch (mState) {
            case STATE_IDLE:
                break;
            case STATE_FOCUS_SUCCESS:
            case STATE_FOCUS_FAIL:
                // This case is reached when the result arrived before the arcs closed; the
                // listener is still told once so its follow-up animation runs.
                if (!mIsDoingAnimation) {
                    mDrawFocusViewDoneCallback.drawFocusViewDone();
                    mIsDoingAnimation = true;
                    CMLogger.i(TAG, "Not start focus animation. just do it in success or fail state.");
                }
                mPaint.setStrokeWidth(mRoundRecWidth);
                // The offscreen layer is bounded to the square, so the DST_OUT rectangles below
                // erase only the rounded stroke and nothing already drawn beneath it;
                // restoreToCount then composites what is left.
                sc = canvas.saveLayer(l, t, r, b, null, sCanvasFlag);
                // 画边框
                canvas.drawRoundRect(new RectF(l, t, r, b), mRoundRadius,
                        mRoundRadius, mPaint);
                // FILL_AND_STROKE makes the erasing rectangles solid. The first one removes the
                // middle of the top and bottom edges, the second the middle of the left and right
                // edges, which leaves four corner marks.
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.DST_OUT));
                // 挖空边框中间部分，只留四个角
                canvas.drawRect(mOneThirdRoundRec + l, t, r - mOneThirdRoundRec, b, mPaint);
                canvas.drawRect(l, mOneThirdRoundRec + t, r, b - mOneThirdRoundRec, mPaint);
                // Cleared before the circle is drawn, otherwise the arc would erase pixels too.
                mPaint.setXfermode(null);
                canvas.restoreToCount(sc);

                // mPaint is shared across frames and states, so style and width are reset before
                // each shape.
                mPaint.setStyle(Paint.Style.STROKE);
                // The circle's oval is inset by mFocusViewMarginToParent on every side, so the
                // stroke, which straddles the oval's edge, stays inside the view.
                mPaint.setStrokeWidth(mStrokeWidth);
                // 封闭一圈的圆
                canvas.drawArc(new RectF(mFocusViewMarginToParent, mFocusViewMarginToParent, w
                                - mFocusViewMarginToParent,
                        h - mFocusViewMarginToParent), 0, CIRCLE_ANGLE, false, mPaint);
            break;
            case STATE_FOCUSING:
                // 逐帧增长的动态圆弧
                mScroller.computeScrollOffset();
                mSweep = mScroller.getCurrX();
                mPaint.setStrokeWidth(mRoundRecWidth);
                sc = canvas.saveLayer(l, t, r, b, null, sCanvasFlag);
                // 画边框
                canvas.drawRoundRect(new RectF(l, t, r, b), mRoundRadius,
                        mRoundRadius, mPaint);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.DST_OUT));
                // 挖空边框中间部分，只留四个角
                canvas.drawRect(mOneThirdRoundRec + l, t, r - mOneThirdRoundRec, b, mPaint);
                canvas.drawRect(l, mOneThirdRoundRec + t, r, b - mOneThirdRoundRec, mPaint);
                mPaint.setXfermode(null);
                canvas.restoreToCount(sc);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mStrokeWidth);
                // 左边圆弧
                canvas.drawArc(new RectF(mFocusViewMarginToParent, mFocusViewMarginToParent, w
                                - mFocusViewMarginToParent,
                        h - mFocusViewMarginToParent),
                        mStartLeftRec, -mSweep, false, mPaint);
                // 右边圆弧
                canvas.drawArc(new RectF(mFocusViewMarginToParent, mFocusViewMarginToParent, w
                                - mFocusViewMarginToParent,
                        h - mFocusViewMarginToParent),
                        mStartRightRec, -mSweep, false, mPaint);
                // 动画完成后，通过接口通知回调
                if (mSweep >= CIRCLE_ANGLE / 2) {
                    // The arcs are closed: the listener is told and no further frame is requested.
                    // Any later redraw in this state tells the listener again.
                    CMLogger.i(TAG, "start the focus view animation" + mSweep);
                    mDrawFocusViewDoneCallback.drawFocusViewDone();
                    mIsDoingAnimation = true;
                } else {
                    // Requests the next frame until the sweep reaches 180.
                    invalidate();
                }
                break;
        }
    }

    private class Disappear implements Runnable {

        @Override
        public void run() {
            Animation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(DISAPPEAR_TIMEOUT);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the background only if no new cycle began during the fade; showStart
                    // would have set the focusing state.
                    if (mState == STATE_IDLE) {
                        setBackgroundDrawable(null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(anim);
            mState = STATE_IDLE;
        }
    }

    /**
     * Creates the shared paint only once; on a repeated call the null check keeps the existing
     * paint.
     */
    private void initPaint() {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
    }

    private void setPaintColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
        }
    }

    /**
     * Called from onDraw when a cycle's marker is complete; FocusViewUIManager uses it to start
     * its scale animation.
     */
    interface DrawFocusViewDoneListener {
        void drawFocusViewDone();
    }
}
