// Stand-in for the pull-to-refresh library fork: a LinearLayout whose refreshable view can be
// pulled past its ends, showing a loading view there, and springs back when let go.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.extras.IScrollCallback;

/**
 * Letting go after any pull only springs the view back. The library instead, once a pull passes
 * its threshold, enters a refreshing state, keeps the loading view in sight and calls an
 * OnRefreshListener; this stub has no such state or listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    private T mRefreshableView;
    private LinearLayout mHeader;
    private LinearLayout mFooter;
    /** Size of each loading view along the pull; both sit just outside the visible area. */
    private int mLoadingSize;
    private int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private IScrollCallback mScrollCallback;
    /** Set once the own children are in; views added later go into the refreshable view. */
    private boolean mBuilt;
    private float mDownPos;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int mDragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** LinearLayout.VERTICAL or HORIZONTAL: the direction the refreshable view scrolls in. */
    protected int getPullOrientation() {
        return VERTICAL;
    }

    private void init(Context context, AttributeSet attrs) {
        boolean vertical = getPullOrientation() == VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) (64 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        mHeader = loadingView(context, android.R.drawable.arrow_down_float, vertical);
        mFooter = loadingView(context, android.R.drawable.arrow_up_float, vertical);
        addView(mHeader, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize)
                : new LayoutParams(mLoadingSize, LayoutParams.MATCH_PARENT));
        addView(mRefreshableView, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(mFooter, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize)
                : new LayoutParams(mLoadingSize, LayoutParams.MATCH_PARENT));
        if (vertical) {
            setPadding(getPaddingLeft(), -mLoadingSize, getPaddingRight(), -mLoadingSize);
        } else {
            setPadding(-mLoadingSize, getPaddingTop(), -mLoadingSize, getPaddingBottom());
        }
        mBuilt = true;
    }

    private static LinearLayout loadingView(Context context, int arrow, boolean vertical) {
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(arrow);
        if (!vertical) {
            image.setRotation(-90);
        }
        // The spinner is shown from the start, next to the arrow, unless hidden through
        // getLoadingLayoutProxy(). The library's loading view shows its progress spinner only
        // while refreshing.
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        view.addView(image);
        view.addView(progress);
        return view;
    }

    /** Views from a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mBuilt && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode != null ? mode : Mode.DISABLED;
    }

    public void setScrollCallback(IScrollCallback callback) {
        mScrollCallback = callback;
    }

    /** Shows or hides the arrow (index 0) or the spinner (index 1) of both loading views. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLoadingImageViewVisible(boolean visible) {
                show(0, visible);
            }

            @Override
            public void setLoadingProgressVisible(boolean visible) {
                show(1, visible);
            }

            private void show(int index, boolean visible) {
                mHeader.getChildAt(index).setVisibility(visible ? VISIBLE : GONE);
                mFooter.getChildAt(index).setVisibility(visible ? VISIBLE : GONE);
            }
        };
    }

    /** Ends a pull: the refreshable view springs back. */
    public void onRefreshComplete() {
        mDragging = 0;
        final int from = getPullOrientation() == VERTICAL ? getScrollY() : getScrollX();
        if (from == 0) {
            return;
        }
        ValueAnimator back = ValueAnimator.ofInt(from, 0).setDuration(200);
        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pullTo((Integer) animation.getAnimatedValue());
            }
        });
        back.start();
    }

    private void pullTo(int value) {
        if (getPullOrientation() == VERTICAL) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
        if (mScrollCallback != null) {
            mScrollCallback.onScroll(value);
        }
    }

    private float position(MotionEvent ev) {
        return getPullOrientation() == VERTICAL ? ev.getY() : ev.getX();
    }

    private boolean canScroll(int direction) {
        return getPullOrientation() == VERTICAL ? mRefreshableView.canScrollVertically(direction)
                : mRefreshableView.canScrollHorizontally(direction);
    }

    private void checkDrag(float pos) {
        float delta = pos - mDownPos;
        if (delta > mTouchSlop && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && !canScroll(-1)) {
            mDragging = 1;
        } else if (delta < -mTouchSlop && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && !canScroll(1)) {
            mDragging = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownPos = position(ev);
            mDragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragging == 0) {
            checkDrag(position(ev));
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPos = position(ev);
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    checkDrag(position(ev));
                }
                if (mDragging != 0) {
                    // Half the finger's travel, up to the loading view's size.
                    float pulled = Math.max(0, (position(ev) - mDownPos) * mDragging / 2);
                    // The pull stops at the loading view's size (64 dp). The library lets it run
                    // on to about half of its own height or width.
                    pullTo(-mDragging * Math.round(Math.min(pulled, mLoadingSize)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
