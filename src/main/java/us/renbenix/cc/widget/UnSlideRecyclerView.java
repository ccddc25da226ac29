package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recycler view that leaves drags to its children (ui.view.UnSlideRecyclerView) under the
 * name the older screens use.
 */
public class UnSlideRecyclerView extends us.renbenix.cc.ui.view.UnSlideRecyclerView {

    public UnSlideRecyclerView(Context context) {
        super(context);
    }

    public UnSlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSlideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
