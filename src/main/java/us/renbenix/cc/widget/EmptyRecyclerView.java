package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recycler view with an empty view (ui.view.EmptyRecyclerView) under the name the older
 * screens use.
 */
public class EmptyRecyclerView extends us.renbenix.cc.ui.view.EmptyRecyclerView {

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
