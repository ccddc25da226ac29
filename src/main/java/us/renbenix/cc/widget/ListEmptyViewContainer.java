package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

import us.renbenix.cc.ui.view.EmptyViewWithCover;

/**
 * The empty state of a list (ui.view.EmptyViewWithCover) under the name the older screens use:
 * its getEmptyView() is handed to the list as the list's empty view, its icon says what is
 * missing, and its cover hides the icon until the first load has answered.
 */
public class ListEmptyViewContainer extends EmptyViewWithCover {

    public ListEmptyViewContainer(Context context) {
        super(context);
    }

    public ListEmptyViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListEmptyViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
