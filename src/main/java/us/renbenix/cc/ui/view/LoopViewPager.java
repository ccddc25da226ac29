package us.renbenix.cc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns its pages by itself (banners): after startAutoScroll it shows the next
 * page at each interval, going from the last page back to the first. A finger on it holds the
 * turning until it lets go, and its touch listener hears both.
 */
public class LoopViewPager extends ViewPager {

    /** Told when a finger goes down on the pager and when it leaves. */
    public interface OnViewPagerTouchListener {
        void onTouchDown();

        void onTouchUp();
    }

    private OnViewPagerTouchListener mTouchListener;
    private long mInterval;
    private boolean mAutoScroll;
    private boolean mTouching;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (!mAutoScroll) {
                return;
            }
            if (!mTouching && getAdapter() != null && getAdapter().getCount() > 1) {
                int next = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(next, next != 0);
            }
            postDelayed(this, mInterval);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerTouchListener(OnViewPagerTouchListener listener) {
        mTouchListener = listener;
    }

    /** Turns to the next page every intervalMillis. */
    public void startAutoScroll(long intervalMillis) {
        mInterval = intervalMillis;
        mAutoScroll = true;
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        removeCallbacks(mNextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                if (mTouchListener != null) {
                    mTouchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (mTouchListener != null) {
                    mTouchListener.onTouchUp();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            removeCallbacks(mNextPage);
            postDelayed(mNextPage, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
