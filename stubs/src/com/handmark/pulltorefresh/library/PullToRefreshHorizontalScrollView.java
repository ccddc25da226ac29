// Stand-in for the pull-to-refresh library fork (no registry serves this fork).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PullToRefreshHorizontalScrollView extends PullToRefreshBase<HorizontalScrollView> {

    public PullToRefreshHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HorizontalScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // This is a plain HorizontalScrollView. The library builds its own overscroll-aware
        // subclass here on newer Android.
        return new HorizontalScrollView(context, attrs);
    }

    @Override
    protected int getPullOrientation() {
        return HORIZONTAL;
    }
}
