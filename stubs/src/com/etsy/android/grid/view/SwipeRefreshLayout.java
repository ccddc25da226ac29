// Stand-in for the etsy grid fork's SwipeRefreshLayout: pull down or up on its content to refresh.
package com.etsy.android.grid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Lays its content out over its whole area, like a FrameLayout, and draws a spinner above it at the
 * top while refreshing and at the bottom while refreshing from a pull-up. Mode says which pulls
 * count.
 */
public class SwipeRefreshLayout extends ViewGroup {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }

    private static final int NONE = 0;
    private static final int DOWN = 1;
    private static final int UP = -1;

    /** Children 0 and 1; the content follows them. */
    private final ProgressBar mTopSpinner;
    private final ProgressBar mBottomSpinner;
    private final int mTouchSlop;
    /** How far to pull before letting go starts a refresh. */
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener mRefreshListener;
    private OnPullUpRefreshListener mPullUpListener;
    private boolean mRefreshing;
    private boolean mPullUpRefreshing;
    private float mDownY;
    private int mDragging = NONE;
    private float mPull;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (64 * getResources().getDisplayMetrics().density);
        mTopSpinner = addSpinner(context);
        mBottomSpinner = addSpinner(context);
        setChildrenDrawingOrderEnabled(true);
    }

    private ProgressBar addSpinner(Context context) {
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    public void setMode(Mode mode) {
        mMode = mode != null ? mode : Mode.DISABLED;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        mPullUpListener = listener;
    }

    /** Shows or hides the top spinner; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        rest(mTopSpinner, refreshing);
    }

    /** Shows or hides the bottom spinner; the listener is not called. */
    public void setPullUpRefreshing(boolean refreshing) {
        mPullUpRefreshing = refreshing;
        rest(mBottomSpinner, refreshing);
    }

    private static void rest(View spinner, boolean shown) {
        spinner.setTranslationY(0);
        spinner.setAlpha(1);
        spinner.setVisibility(shown ? VISIBLE : GONE);
    }

    /** The content to pull: the first visible child that is not a spinner. */
    private View target() {
        for (int i = 2; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean allows(int direction) {
        return mMode == Mode.BOTH || mMode == (direction == DOWN ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
    }

    /** Starts a drag once the finger has moved past the slop toward an end the content is at. */
    private void checkDrag(float y) {
        float dy = y - mDownY;
        View target = target();
        if (dy > mTouchSlop && allows(DOWN) && (target == null || !target.canScrollVertically(-1))) {
            mDragging = DOWN;
        } else if (dy < -mTouchSlop && allows(UP) && (target == null || !target.canScrollVertically(1))) {
            mDragging = UP;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mPullUpRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev.getY());
                break;
            default:
                break;
        }
        return mDragging != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mPullUpRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == NONE) {
                    checkDrag(ev.getY());
                }
                if (mDragging != NONE) {
                    // Half the finger's travel beyond the slop, so the spinner trails the finger.
                    mPull = Math.max(0, ((ev.getY() - mDownY) * mDragging - mTouchSlop) / 2);
                    float shown = Math.min(mPull, mThreshold);
                    View spinner = mDragging == DOWN ? mTopSpinner : mBottomSpinner;
                    spinner.setVisibility(VISIBLE);
                    spinner.setTranslationY((shown - mThreshold) * mDragging);
                    spinner.setAlpha(shown / mThreshold);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != NONE) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP && mPull >= mThreshold);
                }
                mDragging = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    private void release(boolean pulledFarEnough) {
        if (mDragging == DOWN) {
            boolean refresh = pulledFarEnough && mRefreshListener != null;
            setRefreshing(refresh);
            if (refresh) {
                mRefreshListener.onRefresh();
            }
        } else {
            boolean refresh = pulledFarEnough && mPullUpListener != null;
            setPullUpRefreshing(refresh);
            if (refresh) {
                mPullUpListener.onPullUpRefresh();
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The spinners (children 0 and 1) are drawn last, over the content.
        return i < childCount - 2 ? i + 2 : i - (childCount - 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int contentHeight = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            if (i < 2) {
                getChildAt(i).measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            } else {
                getChildAt(i).measure(contentWidth, contentHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 2; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        int margin = mThreshold / 4;
        layoutSpinner(mTopSpinner, getPaddingTop() + margin);
        layoutSpinner(mBottomSpinner, getHeight() - getPaddingBottom() - margin - mBottomSpinner.getMeasuredHeight());
    }

    private void layoutSpinner(View spinner, int top) {
        int left = (getWidth() - spinner.getMeasuredWidth()) / 2;
        spinner.layout(left, top, left + spinner.getMeasuredWidth(), top + spinner.getMeasuredHeight());
    }
}
