/*
 * A ListView whose touch handling can be switched off with setScrollable(false). When switched
 * off, it neither intercepts nor consumes touches, so it does not scroll and the touches pass on.
 * It starts enabled.
 */
package us.renbenix.cc.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ControlScrollListView extends ListView {

    private boolean mScrollEnable = true;

    public ControlScrollListView(Context context) {
        super(context);
    }

    public ControlScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ControlScrollListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An exception thrown by the ListView's own interception is printed and treated as not
        // intercepting, so the children keep the gesture.
        if (mScrollEnable) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollEnable) {
            return super.onTouchEvent(ev);
        }
        // Returning false leaves the event unconsumed, so it goes back up to the parent.
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.mScrollEnable = scrollable;
    }

}
