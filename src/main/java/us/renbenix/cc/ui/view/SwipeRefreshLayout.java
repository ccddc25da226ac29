/*
 * Adds a pull-up "load more" gesture to SwipeRefresh. onInterceptTouchEvent records where the
 * finger went down and, once it has moved up past the touch slop while canStartPullUp holds, sets
 * mPullingUp and takes the gesture; onTouchEvent then tracks the pull distance and, on release,
 * compares it with mThreshold. While no pull-up is under way, events go to the parent's pull-down
 * handling, except that a running pull-up load blocks pull-down, and a running pull-down refresh
 * blocks pull-up. dispatchDraw paints the bottom spinner: an arc that grows with the pull, then a
 * turning arc redrawn every frame until setPullUpRefreshing(false).
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A SwipeRefresh that also loads more: in PULL_FROM_END or BOTH mode, pulling the content up past
 * its bottom and letting go asks its OnPullUpRefreshListener for more, and a spinner turns at the
 * bottom until setPullUpRefreshing(false). Only one of the two refreshes runs at a time.
 */
public class SwipeRefreshLayout extends SwipeRefresh {

    /** Told when a pull from the bottom asks for more. */
    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }

    private final int mTouchSlop;
    /** How far to pull up before letting go loads more. */
    private final int mThreshold;
    private final Paint mSpinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSpinnerBounds = new RectF();
    private OnPullUpRefreshListener mPullUpListener;
    private boolean mPullUpRefreshing;
    private boolean mPullingUp;
    private float mDownY;
    private float mPull;
    private float mSpinnerAngle;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Upward movement shorter than the touch slop is left to the content as an ordinary tap or
        // scroll.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // 48 dp, e.g. 96 px at density 2.
        mThreshold = (int) (48 * density);
        mSpinnerPaint.setStyle(Paint.Style.STROKE);
        mSpinnerPaint.setStrokeWidth(3 * density);
        mSpinnerPaint.setColor(0xff888888);
        setWillNotDraw(false);
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        mPullUpListener = listener;
    }

    /** Shows or hides the bottom spinner; the listener is not called. */
    public void setPullUpRefreshing(boolean refreshing) {
        mPullUpRefreshing = refreshing;
        // Clearing mPull makes the next pull's arc start from zero; invalidate shows or removes
        // the spinner right away.
        mPull = 0;
        invalidate();
    }

    public boolean isPullUpRefreshing() {
        return mPullUpRefreshing;
    }

    private boolean canStartPullUp() {
        View content = getContentView();
        // canScrollVertically(1) is false once the content is at its bottom; when there is no
        // content view, the layout counts as being at the bottom.
        return allowsPullFromEnd() && !mPullUpRefreshing && !isRefreshing()
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh from its down point, so a pull-up never carries over
                // from the last touch.
                mDownY = ev.getY();
                mPullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The difference is positive when the finger moves up, e.g. down at 800 and now at
                // 780 is 20 px, which starts a pull when the slop is 16 and the content is at its
                // bottom.
                if (!mPullingUp && mDownY - ev.getY() > mTouchSlop && canStartPullUp()) {
                    mPullingUp = true;
                }
                break;
            default:
                break;
        }
        if (mPullingUp) {
            // Returning true takes the gesture from the children, so its remaining events arrive
            // in onTouchEvent.
            return true;
        }
        // While a pull-up load runs, the parent is not allowed to start a pull-down.
        return !mPullUpRefreshing && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Nested scrolls from the content also cannot start a pull-down during a pull-up load.
        return !mPullUpRefreshing && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPullingUp) {
            return !mPullUpRefreshing && super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so moving back below the down point draws no arc.
                mPull = Math.max(0, mDownY - ev.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mPullingUp = false;
                // With a threshold of 96 px, a release 100 px above the down point loads more; a
                // release at 50 px only clears the arc.
                if (mDownY - ev.getY() > mThreshold) {
                    // The state is set before the listener runs, so a listener that finishes at
                    // once and calls setPullUpRefreshing(false) leaves the spinner off.
                    setPullUpRefreshing(true);
                    if (mPullUpListener != null) {
                        mPullUpListener.onPullUpRefresh();
                    }
                } else {
                    setPullUpRefreshing(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPullingUp = false;
                setPullUpRefreshing(false);
                break;
            default:
                break;
        }
        // Every event of a pull-up is consumed here, and none reaches the parent's pull-down
        // handling.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn unless a load is running or a pull has covered some distance.
        if (!mPullUpRefreshing && !(mPullingUp && mPull > 0)) {
            return;
        }
        float radius = 10 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        // The spinner's centre sits 2.5 radii above the bottom, e.g. a 20 px radius puts it 50 px
        // up.
        float cy = getHeight() - radius * 2.5f;
        mSpinnerBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mPullUpRefreshing) {
            // Each frame turns the 270-degree arc by 10 degrees.
            mSpinnerAngle = (mSpinnerAngle + 10) % 360;
            canvas.drawArc(mSpinnerBounds, mSpinnerAngle, 270, false, mSpinnerPaint);
            // Requests the next frame, so the spinner keeps turning until
            // setPullUpRefreshing(false) leaves this branch.
            postInvalidateOnAnimation();
        } else {
            // The arc starts at the top and grows with the pull, e.g. 48 px of a 96 px threshold
            // sweeps 180 degrees, and it stops growing at a full circle.
            canvas.drawArc(mSpinnerBounds, -90, 360 * Math.min(1f, mPull / mThreshold), false, mSpinnerPaint);
        }
    }
}
