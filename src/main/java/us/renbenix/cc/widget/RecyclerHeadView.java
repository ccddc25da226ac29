/*
 * Stacks a header view over an EmptyRecyclerView that this layout creates itself, so the list
 * appears to scroll up underneath the header. The list's top padding is the user's top padding
 * plus the header height, and clipToPadding is off, so the first item starts below the header and
 * items can still draw behind it. Each scroll delta from the list is summed into mCurrentScroll.
 * That total slides the header up by the same amount, but never below its resting position, and is
 * passed to an optional listener. Child drawing order is remapped so the header always draws last,
 * on top of the list. onScrolled and manuallyRequestLayout use mHeadView directly, so a head view
 * is expected before either runs.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RecyclerHeadView extends FrameLayout {
    private EmptyRecyclerView mRecyclerView;
    private OnRecyclerViewScrollChanged mScrollListener;
    /**
     * Running sum of every dy reported by the list, in pixels; it grows as content scrolls up and
     * shrinks when it scrolls back.
     */
    private int mCurrentScroll;
    private int mHeadHeight = 0;
    private View mHeadView;
    /**
     * Child index of the header, found during measure; -1 until then, which keeps the default
     * drawing order.
     */
    private int mHeaderIndex = -1;

    /**
     * User-requested list padding; the top value is stored without the header height, which is
     * added each time padding is applied.
     */
    private int mRecyclerPaddingLeft = 0;
    private int mRecyclerPaddingTop = 0;
    private int mRecyclerPaddingRight = 0;
    private int mRecyclerPaddingBottom = 0;

    public RecyclerHeadView(Context context) {
        super(context);
        init(context);
    }

    public RecyclerHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only acts when the height actually changes: it resizes the header and reapplies list
     * padding, e.g. user top 10 and new height 200 give a list top padding of 210.
     */
    public void setHeadHeight(int newHeight) {

        if (mHeadHeight != newHeight) {

            mHeadHeight = newHeight;

            if (mHeadView != null) {
                mHeadView.getLayoutParams().height = mHeadHeight;
                mHeadView.requestLayout();
            }

            mRecyclerView.setPadding(mRecyclerPaddingLeft, mRecyclerPaddingTop + mHeadHeight,
                    mRecyclerPaddingRight, mRecyclerPaddingBottom);

            requestLayout();

        }

    }

    /**
     * Places both children at the origin at full width, ignoring padding, with the header clipped
     * to mHeadHeight.
     */
    public void manuallyRequestLayout() {
        mRecyclerView.layout(0, 0, getWidth(), getHeight());
        mHeadView.layout(0, 0, getWidth(), mHeadHeight);
    }

    /**
     * The header is added after the list, so it normally lands at index 1; its height is the
     * current mHeadHeight, and null is ignored.
     */
    public void addHeadView(View view) {
        if (view != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight);
            addView(view, lp);
            mHeadView = view;
        }
    }

    public void setOnScrollerListener(OnRecyclerViewScrollChanged onRecyclerViewScroll) {
        mScrollListener = onRecyclerViewScroll;
    }

    /**
     * Padding is reapplied at once, with the header height still added on top, e.g. top 8 with
     * head 120 gives 128.
     */
    public void setRecyclerViewPadding(int left, int top, int right, int bottom) {
        mRecyclerPaddingLeft = left;
        mRecyclerPaddingRight = right;
        mRecyclerPaddingTop = top;
        mRecyclerPaddingBottom = bottom;
        mRecyclerView.setPadding(mRecyclerPaddingLeft, mRecyclerPaddingTop + mHeadHeight, mRecyclerPaddingRight, mRecyclerPaddingBottom);
        requestLayout();
    }

    private void init(Context context) {
        // Required for getChildDrawingOrder below to be consulted at all.
        setChildrenDrawingOrderEnabled(true);
        mRecyclerView = new EmptyRecyclerView(context);
        // Lets items render in the padded area behind the header while scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(mRecyclerPaddingLeft, mRecyclerPaddingTop + mHeadHeight, mRecyclerPaddingRight, mRecyclerPaddingBottom);
        mRecyclerView.setClipToPadding(false);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mRecyclerView, lp);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: dy 30 then 50 gives 80 and a translation of -80; a later dy of -100
                // gives -20, and min(0, 20) keeps the header at 0.
                mCurrentScroll = mCurrentScroll + dy;
                mHeadView.setTranslationY(Math.min(0, -mCurrentScroll));
                if (mScrollListener != null) {
                    mScrollListener.onScrollChanged(mCurrentScroll);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Searched on every measure because child indices change if views are added or
            // removed.
            if (mHeadView == getChildAt(i)) {
                mHeaderIndex = i;
                break;
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(final int childCount, int i) {
        if (mHeaderIndex == -1) {
            return super.getChildDrawingOrder(childCount, i);
        }
        // The final drawing slot is always the header, so it paints over the list; e.g. with 3
        // children and the header at 1, slots map 0→0, 1→2, 2→1.
        if (i == childCount - 1) {
            return mHeaderIndex;
        }
        // Slots at or after the header's index are shifted by one to skip it, since it was already
        // moved to the end.
        if (i >= mHeaderIndex) {
            return i + 1;
        }
        return i;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Parents that ask whether this layout can scroll get the inner list's answer, not the
        // FrameLayout's.
        return mRecyclerView.canScrollVertically(direction);
    }

    /**
     * Receives the accumulated scroll total, not the per-event delta.
     */
    public static interface OnRecyclerViewScrollChanged {
        public abstract void onScrollChanged(int currentScroll);
    }

    public EmptyRecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
