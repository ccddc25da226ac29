/*
 * Lays out one child view per adapter item in a horizontal LinearLayout inside the scroll view,
 * each with the size and margins set beforehand. setAdapter moves the observer registration from
 * the old adapter to the new one and rebuilds the row, and onInvalidated, reached through that
 * registration, rebuilds it again. Size and margins are read only during a rebuild, so
 * setChildViewSize and setChildMargin take effect at the next setAdapter or data change.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row that scrolls sideways and holds one view per adapter item, all of the child size and
 * separated by the child margins; setting an adapter (or its data changing) rebuilds the row.
 */
public class LinearHoriScrollView extends HorizontalScrollView implements BaseHoriScrollItemAdapter.HoriDataSetObserver {

    /**
     * The only direct child of the scroll view; every item view goes into it, not into this view.
     */
    private final LinearLayout mContainer;
    private BaseHoriScrollItemAdapter<?> mAdapter;
    /**
     * Defaults: items as wide as their content and as tall as the row.
     */
    private int mChildWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mChildHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mMarginLeft;
    private int mMarginTop;
    private int mMarginRight;
    private int mMarginBottom;

    public LinearHoriScrollView(Context context) {
        this(context, null);
    }

    public LinearHoriScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setChildViewSize(int width, int height) {
        mChildWidth = width;
        mChildHeight = height;
    }

    /** The first child gets no left margin, so the row starts at the edge. */
    public void setChildMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setAdapter(BaseHoriScrollItemAdapter<?> adapter) {
        // Unregister from the old adapter first, so that its data changes no longer rebuild this
        // row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this);
        }
        resetViews();
    }

    @Override
    public void onInvalidated() {
        resetViews();
    }

    private void resetViews() {
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // Each rebuilt row starts scrolled to its left end.
        scrollTo(0, 0);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.initView(this, getContext(), i);
            // Items whose view is null are skipped, and they do not count as the first child for
            // the margin rule below.
            if (view == null) {
                continue;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mChildWidth, mChildHeight);
            // The left margin is zero while the container is still empty: margins 8,0,8,0 on three
            // items give left margins 0, 8 and 8.
            params.setMargins(mContainer.getChildCount() == 0 ? 0 : mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
            mContainer.addView(view, params);
        }
    }
}
