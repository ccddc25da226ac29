/*
 * Hosts three inflated children stacked vertically (a zoom view, a custom header and a scrollable
 * content view) and decides for each touch move whether it moves them itself or hands the move to
 * the content view. Pulling down with the content at its top pushes header and content down while
 * growing the zoom view; pulling up past the content's end scrolls the content beyond it. On
 * release or fling, a Scroller animates the views back, one step per computeScroll. A State field
 * shared by the touch, fling and animation paths picks the branch, and the content view must
 * implement IPullScrollable so its edge checks can be asked.
 */
package us.renbenix.cc.widget.pullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import us.renbenix.cc.R;

/**
 * 控制scroll的优先级，scroll子view指定的viewGroup
 */
public class PullLayout extends FrameLayout {
    private IPullScrollable mPullScrollable;

    /**
     * Stacking from the top: zoom view, then the header, then the content; onLayout sets the
     * margins so each starts below the previous.
     */
    private View mZoomView;
    private View mCustomView;
    private View mScrollableView;

    /**
     * Y of the previous touch event; each move's dy is measured from it.
     */
    private float mLastY;
    private Scroller mScroller;
    /**
     * Scroller Y already applied, so computeScroll moves the views only by the new increment.
     */
    private int mLastScrollY;
    /**
     * Resting top of the custom header, where it returns after a pull-down.
     */
    private int mCustomInItY;


    private int mScollableInitY;

    private GestureDetector mGestureDetector;

    //下拉和上拉的边界
    private int mDropDownEdge;
    /**
     * Drop-down stops once the header top reaches mDropDownEdge; drop-up stops once the content's
     * scrollY reaches mDropUpEdge.
     */
    private int mDropUpEdge;

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.PullLayout);
        // Indices are positions in the PullLayout styleable array (2 zoom, 0 header, 1 content);
        // an absent attribute returns 0 and leaves that view null.
        int zoomViewId = styledAttributes.getResourceId(2, 0);
        if (zoomViewId > 0) {
            mZoomView = inflater.inflate(zoomViewId, this, false);
        }
        int headerLyId = styledAttributes.getResourceId(0, 0);
        if (headerLyId > 0) {
            mCustomView = inflater.inflate(headerLyId, this, false);
        }
        int contentViewId = styledAttributes.getResourceId(1, 0);
        if (contentViewId > 0) {
            mScrollableView = inflater.inflate(contentViewId, this, false);
        }

        addView(mZoomView);
        addView(mCustomView);
        addView(mScrollableView);
    }

    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        // The content layout's root must implement IPullScrollable, or this cast throws
        // ClassCastException.
        mPullScrollable = (IPullScrollable) mScrollableView;
        setState(State.INIT);
        mScroller = new Scroller(getContext());

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            // Acts only while the content is pushed down and the header sits above its rest: a
            // positive velocityY animates the header back to mCustomInItY, a negative one animates
            // the content top to 0, each over 700 ms.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean handle = false;
                if (mScrollableView.getTop() > 0 && mCustomView.getTop() < mCustomInItY) {
                    if (velocityY > 0) {
                        mScroller.startScroll(0, mCustomView.getTop(), 0, -(mCustomView.getTop() - mCustomInItY), 700);
                        setState(State.SCROLLING_TO_BOTTOM);
                    } else {
                        mScroller.startScroll(0, mScrollableView.getTop(), 0, -mScrollableView.getTop(), 700);
                        setState(State.SCROLLING_TO_TOP);
                    }
                    mLastScrollY = mScroller.getStartY();
                    postInvalidate();
                    handle = true;
                }
                return handle;
            }
        });

        // Later bringToFront calls land on top, so the header draws over the content, which draws
        // over the zoom view.
        mScrollableView.bringToFront();
        mCustomView.bringToFront();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once: the margin changes trigger more layouts, and switching to IDEAL keeps those
        // from resetting positions.
        if (mState == State.INIT) {
            updateLayoutMarginTop(ViewUtils.getDeltaY(mZoomView), mCustomView);
            updateLayoutMarginTop(ViewUtils.getDeltaY(mCustomView), mScrollableView);

            mCustomInItY = ViewUtils.getDeltaTop(mCustomView);
            mScollableInitY = ViewUtils.getDeltaTop(mScrollableView);

            // Both edges scale with the bottom: a bottom of 1000 and mCustomInItY of 300 give 650
            // and 500.
            mDropDownEdge = (this.getBottom() + mCustomInItY)/2;
            mDropUpEdge = this.getBottom()/2;
            setState(State.IDEAL);
        }
    }

    private void updateLayoutMarginTop(int topMargin, View view) {
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = topMargin;
        view.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The detector sees every event first, so on ACTION_UP onFling may already have set a
        // SCROLLING_TO state before the switch checks it.
        mGestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                //scrollableView向下滑动的过程
                if (mState == State.DROPPING_DOWN) {
                    // Release after a pull-down: animate the header back to rest, undoing the zoom
                    // growth, and send CANCEL so the child ignores the release.
                    setState(State.SCROLLING_BACK_FROM_TOP);
                    mScroller.startScroll(0, mCustomView.getTop(), 0, -(mCustomView.getTop() - mCustomInItY), 700);
                    mLastScrollY = mScroller.getStartY();
                    postInvalidate();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    return super.dispatchTouchEvent(ev);
                } else if (mState == State.DROPPING_UP) {
                    Log.i("debug_scroll", " begin : " + mScrollableView.getScrollY());

                    mScroller.startScroll(0, mScrollableView.getScrollY(), 0, -mScrollableView.getScrollY(), 700);
                    setState(State.SCROLLING_BACK_FROM_BOTTOM);
                    postInvalidate();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    return super.dispatchTouchEvent(ev);
                } else if (mState == State.SCROLLING_TO_TOP || mState == State.SCROLLING_TO_BOTTOM) {
                    // A fling animation is running; cancel the child's gesture and keep the state
                    // so computeScroll continues it.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    return super.dispatchTouchEvent(ev);
                } else {
                    setState(State.IDEAL);
                    Log.i("debug_scroll", " state : " + mState);
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_DOWN: {
                // Start of a gesture: remember Y for the first move's dy and let the children see
                // the down.
                mLastY = ev.getY();
                setState(State.DOWN);
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                if (mState == State.DOWN) {
                    setState(State.MOVING);
                }
                return dispatchMove(ev);
            }
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        Log.i("debug_scroll", " computeScrollOffset : " + mScroller.getStartY() + ", cy = " + mScroller.getCurrY());
        switch (mState) {
            case SCROLLING_BACK_FROM_TOP:
            case SCROLLING_TO_TOP:
            case SCROLLING_TO_BOTTOM: {
                if (mScroller.computeScrollOffset()) {
                    int cy = mScroller.getCurrY();
                    // Example: a header at 500 returning to 300 moves the scroller Y from 500 to
                    // 300, and the deltas that shift both views sum to -200.
                    int delta = cy - mLastScrollY;
                    Log.i("debug_scroll", " dy = " + delta);
                    updateTopMargin(delta, mCustomView);
                    updateTopMargin(delta, mScrollableView);
                    if (mState == State.SCROLLING_BACK_FROM_TOP) {
                        // The zoom view shrinks by the same amount it grew during the drag-down.
                        updateHeight(delta, mZoomView);
                    }
                    mLastScrollY = cy;
                } else {
                    setState(State.IDEAL);
                }
                break;
            }
            case SCROLLING_BACK_FROM_BOTTOM: {
                if (mScroller.computeScrollOffset()) {
                    mScrollableView.scrollTo(0, mScroller.getCurrY());
                    postInvalidate();
                } else {
                    setState(State.IDEAL);
                }
                break;
            }
        }
    }

    private boolean dispatchMove(MotionEvent ev) {
        float y = ev.getY();
        float dy = y - mLastY;
        mLastY = y;
        if (dy < 0) {
            return dispatchMoveUp(ev, dy);
        } else {
            return dispatchMoveDown(ev, dy);
        }
    }

    private boolean dispatchMoveDown(MotionEvent ev, float dy) {
        boolean handle = false;
        if (mState == State.DROPPING_UP) {
            drop((int)dy, mScrollableView);
        } else {
            if (mPullScrollable.isFinishScrollDown()) {
                // Header at or below its rest: pull it down and grow the zoom view until its top
                // reaches mDropDownEdge; after that, moves are ignored.
                if (mCustomView.getTop() >= mCustomInItY) {
                    if (mCustomView.getTop() < mDropDownEdge) {
                        setState(State.DROPPING_DOWN);
                        updateTopMargin((int) dy, mCustomView);
                        updateTopMargin((int) dy, mScrollableView);
                        updateHeight((int) dy, mZoomView);
                    }
                } else {
                    // Header above its rest: slide header and content down without resizing the
                    // zoom view.
                    setState(State.MOVING);
                    updateTopMargin((int) dy, mCustomView);
                    updateTopMargin((int) dy, mScrollableView);
                }
            } else {
                setState(State.DISPATCH_TO_CHILD);
                handle = super.dispatchTouchEvent(ev);
            }
        }
        return handle;
    }

    private boolean dispatchMoveUp(MotionEvent ev, float dy) {
        boolean handle = false;
        if (mState == State.DROPPING_DOWN) {
            updateTopMargin((int) dy, mCustomView);
            updateTopMargin((int) dy, mScrollableView);
            updateHeight((int) dy, mZoomView);
        } else if (mScrollableView.getTop() > 0) {
            // Clamp so the content top stops at 0: a top of 30 with dy -50 gives d = -30.
            int d = (int) Math.max(dy, -mScrollableView.getTop());
            updateTopMargin(d, mCustomView);
            updateTopMargin(d, mScrollableView);
        } else if (mPullScrollable.isFinishScrollUp()) {
            // Content at its end: scroll it past the end while scrollY stays under mDropUpEdge.
            if (mScrollableView.getScrollY() < mDropUpEdge) {
                setState(State.DROPPING_UP);
                drop(dy, mScrollableView);
            }
        } else {
            setState(State.DISPATCH_TO_CHILD);
            handle = super.dispatchTouchEvent(ev);
        }
        return handle;
    }

    private void drop(float dy, View view) {
        switch (mState) {
            case DROPPING_UP:
                // Scrolls by -dy, but if that would cross scrollY 0 it snaps to 0 and leaves
                // DROPPING_UP: scrollY 40 with dy 50 gives 10, so it snaps.
                if (-view.getScrollY() + dy >= 0) {
                    setState(State.MOVING);
                    view.scrollTo(0, 0);
                } else {
                    view.scrollBy(0, (int) -dy);
                }
                break;
            case DROPPING_DOWN:
                break;
        }
    }

    /**
     * Children get FrameLayout params, which are MarginLayoutParams; setLayoutParams requests a
     * new layout.
     */
    public void updateTopMargin(int dy, View target) {
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) target.getLayoutParams();
        lp.topMargin += dy;
        target.setLayoutParams(lp);
    }

    public void updateHeight(int dy, View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        lp.height += dy;
        target.setLayoutParams(lp);
    }

    /**
     * Shared by touch handling, the fling listener and computeScroll; it starts at INIT so the
     * first layout positions the children.
     */
    private State mState = State.INIT;

    /**
     * DROPPING_DOWN means the header is being pulled with the zoom view growing; DROPPING_UP means
     * the content is scrolled past its end; the SCROLLING states are Scroller animations.
     */
    private static enum State {
        IDEAL, MOVING, DOWN, INIT, DROPPING_UP, DROPPING_DOWN, SCROLLING_BACK_FROM_TOP, SCROLLING_BACK_FROM_BOTTOM, SCROLLING_TO_TOP, SCROLLING_TO_BOTTOM, DISPATCH_TO_CHILD
    }

    public void setState(State state) {
        Log.i("", "set state : " + state);
        mState = state;
    }
}
