package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The support library's pull-to-refresh layout, with a Mode that says which pulls count. This
 * class handles the pull from the start (down from the top); SwipeRefreshLayout adds the pull
 * from the end (up from the bottom). The default is PULL_FROM_START.
 */
public class SwipeRefresh extends android.support.v4.widget.SwipeRefreshLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Told when a pull from the top asks for a refresh. */
    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    private Mode mMode = Mode.PULL_FROM_START;

    public SwipeRefresh(Context context) {
        super(context);
    }

    public SwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        mMode = mode != null ? mode : Mode.DISABLED;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
    }

    protected boolean allowsPullFromStart() {
        return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
    }

    protected boolean allowsPullFromEnd() {
        return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
    }

    /** The content: the first child after the layout's own spinner, or null. */
    protected View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean canChildScrollUp() {
        return getContentView() != null && super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowsPullFromStart() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowsPullFromStart() && super.onTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return allowsPullFromStart() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
