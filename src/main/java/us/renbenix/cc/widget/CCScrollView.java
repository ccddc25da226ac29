/*
 * A ScrollView that lets vertical content over-scroll up to a quarter of the screen height, halves
 * the movement past either end, and reports each resulting scroll position to a listener.
 * overScrollBy records the scroll range, and onOverScrolled uses it. onInterceptTouchEvent adds up
 * how far a gesture moves and leaves it to the children while the horizontal total is larger.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.renbenix.edit.sdk.gallery.util.AlbumUtils;

public class CCScrollView extends ScrollView {
    private int mMaxOverScroll;
    /**
     * Stays -1 until overScrollBy first runs; until then onOverScrolled only damps movement above
     * the top.
     */
    private int mScrollRange = -1;
    private OnScrollPositionChangeListener mListener;

    public interface OnScrollPositionChangeListener {
        public void onScrollPosition(int position);
    }

    public CCScrollView(Context context) {
        super(context);
        init();
    }

    public CCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // SCREEN_HEIGHT is read once per instance, when it is constructed.
        mMaxOverScroll = AlbumUtils.SCREEN_HEIGHT / 4;
    }

    public void setOnScrollPositionChangeListener(OnScrollPositionChangeListener listener){
        mListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Halve the movement while past either end of the content
        if (scrollY < 0 || (mScrollRange != -1 && scrollY > mScrollRange)) {
            // Example past the bottom: range 1000, old 1000 and requested 1040 give 1000 + 40 ×
            // 0.5 = 1020. A negative result is raised to 0 by the next line, so above the top the
            // position is held at 0.
            final int scrollYOld = getScrollY();
            final int deltaY = scrollY - scrollYOld;
            scrollY = (int) (scrollYOld +  deltaY * 0.5f);
            scrollY = Math.max(0,scrollY);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(mListener != null){
            // The listener gets the damped value, which is the one the parent received.
            mListener.onScrollPosition(scrollY);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Allow vertical over-scroll up to a quarter of the screen height
        final int maxOverScrollY2 = mMaxOverScroll;
        // Stored here for onOverScrolled, which the framework's overScrollBy calls within this
        // same call.
        mScrollRange = scrollRangeY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY2, isTouchEvent);
    }

    /**
     * Distances are absolute movement summed since the last ACTION_DOWN, in pixels.
     */
    private float xDistance, yDistance, xLast, yLast;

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
                // The sums cover the whole gesture: moves of (10, 2) then (1, 5) give x 11 and y
                // 7, so the gesture still goes to the children.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Leave mostly horizontal moves to the children
                if(xDistance > yDistance){
                    return false;
                }
        }

        // Down events and mostly vertical moves fall through to the normal ScrollView decision.
        return super.onInterceptTouchEvent(ev);
    }
}
