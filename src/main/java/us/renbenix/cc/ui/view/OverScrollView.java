/*
 * ScrollView whose vertical overscroll is damped and reported, and which lets mostly-horizontal
 * drags through to its children. overScrollBy records the content range and raises the vertical
 * overscroll limit to the screen width in pixels. onOverScrolled uses that range to halve each
 * step past either end, then reports the final scrollY to the listener.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {

    private float xDistance, yDistance, xLast, yLast; // Solve right slide up conflict
    private OnScrollPositionChangeListener mListener;
    private int mMaxOverScroll;
    /**
     * Stays -1 until overScrollBy first runs; until then only overscroll above the top is damped.
     */
    private int mScrollRange = -1;

    public interface OnScrollPositionChangeListener {
        public void onScrollPosition(int y);
    }

    public OverScrollView(Context context) {
        super(context);
        init();
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mMaxOverScroll = outMetrics.widthPixels;
        // Turns off the edge glow, so the damped stretch is the only overscroll feedback.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Distances accumulate from ACTION_DOWN, so the decision reflects the whole
                // gesture so far, not one event.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                if (xDistance > yDistance) {
                    // Returning false leaves the gesture with the child; once vertical travel
                    // catches up, ScrollView's own interception applies again.
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (scrollY < 0 || (mScrollRange != -1 && scrollY > mScrollRange)) {
            int scrollYCurrent = getScrollY();
            // Moves only half the requested step past the range. Example: at 500 with range 500, a
            // request for 540 becomes 520. Above the top, the result is clamped to 0.
            int delta = (int) (scrollYCurrent + (scrollY - scrollYCurrent) * 0.5f);
            scrollY = Math.max(0, delta);
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mListener != null) mListener.onScrollPosition(scrollY);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Replaces whatever limit ScrollView passes with the screen width, allowing deep
        // overscroll; the caller's maxOverScrollY is ignored.
        maxOverScrollY = mMaxOverScroll;
        mScrollRange = scrollRangeY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

    public void setOnScrollPositionChangeListener(OnScrollPositionChangeListener listener) {
        mListener = listener;
    }
}
