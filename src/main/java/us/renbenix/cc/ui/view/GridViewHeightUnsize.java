/*
 * A GridView that measures to the full height of all its rows and never handles or intercepts
 * touches itself.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewHeightUnsize extends GridView {
    public GridViewHeightUnsize(Context context) {
        super(context);
    }

    public GridViewHeightUnsize(Context context, AttributeSet set) {
        super(context, set);
    }

    public GridViewHeightUnsize(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so every row is shown
        heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here and below means the grid neither consumes nor intercepts touches;
        // its children still receive them.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
