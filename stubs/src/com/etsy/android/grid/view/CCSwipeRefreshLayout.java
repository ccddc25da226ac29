// Stand-in for the etsy grid fork's CCSwipeRefreshLayout: the app's pull-down/pull-up refresh layout.
package com.etsy.android.grid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CCSwipeRefreshLayout extends SwipeRefreshLayout {

    public CCSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CCSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
