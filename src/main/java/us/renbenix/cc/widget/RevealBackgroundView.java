/*
 * Draws nothing until startFromLocation, then a filled circle centred on the given point whose
 * radius an animator grows over 400 ms, then a full rectangle once the animation ends. The state
 * moves from not started to fill started to finished through changeState, which invalidates and
 * tells the listener only when the state actually changes. setToFinishedFrame jumps straight to
 * the full rectangle. The view must be laid out before startFromLocation, because the end radius
 * uses its width and height.
 */
package us.renbenix.cc.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * The background of a screen that opens by spreading a circle of its colour from the point that
 * was tapped until it covers the screen.
 */
public class RevealBackgroundView extends View {

    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    /**
     * Reveal duration in milliseconds.
     */
    private static final int FILL_TIME = 400;

    /** Told when the reveal starts and when it has covered the screen. */
    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = STATE_NOT_STARTED;
    private float mRadius;
    private int mStartX;
    private int mStartY;
    private OnStateChangeListener mListener;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    public void setFillPaintColor(int color) {
        mFillPaint.setColor(color);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /** Spreads the circle from the point, given in window coordinates. */
    public void startFromLocation(int[] location) {
        int[] own = new int[2];
        getLocationInWindow(own);
        // Converts the window point into this view's coordinates by subtracting the view's own
        // window position.
        mStartX = location[0] - own[0];
        mStartY = location[1] - own[1];
        changeState(STATE_FILL_STARTED);
        // The end radius is the distance to the farthest corner, so the circle covers the whole
        // view: in a 1080x1920 view, a tap at (200, 300) gives hypot(880, 1620), about 1844.
        float endRadius = (float) Math.hypot(Math.max(mStartX, getWidth() - mStartX),
                Math.max(mStartY, getHeight() - mStartY));
        ValueAnimator animator = ValueAnimator.ofFloat(0, endRadius).setDuration(FILL_TIME);
        // Accelerating, so the circle grows slowly at first and fastest at the end.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_FINISHED);
            }
        });
        animator.start();
    }

    /** Covers the screen at once. */
    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
    }

    private void changeState(int state) {
        // Repeated states are dropped, so the listener never hears the same state twice in a row.
        if (mState == state) {
            return;
        }
        mState = state;
        invalidate();
        if (mListener != null) {
            mListener.onStateChange(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In the not started state nothing is drawn, leaving the view transparent.
        if (mState == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mFillPaint);
        } else if (mState == STATE_FILL_STARTED) {
            canvas.drawCircle(mStartX, mStartY, mRadius, mFillPaint);
        }
    }
}
