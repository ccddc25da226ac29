/*
 * Renders a horizontal two-tab strip. The left half is tab 0 with the album button, and the right
 * half is tab 1 with the user button. A yellow bar under the selected half slides between them.
 * Selection changes through a press on either half, a click on either button, or setCurrentIndex.
 * Each path updates mSelectTab and the buttons' selected state, starts a Scroller slide of the
 * bar's x offset, and reports the new index to the listener. computeScroll copies the Scroller
 * position into mSx, and onDraw paints the bar shifted by it. All geometry is built in onLayout,
 * so drawing and touch handling depend on a layout pass having run first.
 */
package us.renbenix.cc.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import us.renbenix.cc.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.util.ViewUtils;

public class SearchTabLinearLayout extends LinearLayout implements View.OnClickListener {

    private int mWidth;

    private int mHeight;

    /**
     * Thickness of the indicator bar, which sits flush with the bottom edge of the view.
     */
    private int mSelectHeight = AlbumUtils.dpToPixel(2);

    /**
     * Index of the selected tab: 0 is the left (album) half, 1 the right (user) half.
     */
    private int mSelectTab = 0;

    /**
     * Canvas offset for the indicator. When no slide is running, mSx is 0 for tab 0 and half the
     * width for tab 1; mSy stays 0.
     */
    private int mSy, mSx;

    private onSearchTabClickListener mTabClickListener;

    private Paint mSelectPaint;

    private Paint mBackPaint;

    private Rect mSelectRect;

    private Rect mBackRect;

    /**
     * Whole-view bounds, used to decide whether a touch is intercepted and consumed here.
     */
    private Rect mRangeRect;

    /**
     * Left half of the view: a press inside it picks tab 0, and a press anywhere else picks tab 1.
     */
    private Rect mPrePartRect;

    private Scroller mScroller;

    private View mAlbumBtn;

    private View mUserBtn;

    private static final float SELECT_WIDTH_RATIO = 0.45F;

    /**
     * Indicator slide time in milliseconds.
     */
    private static final int DURATION_TIME = 100;

    private static final int NORMAL_COLOR = 0xffffffff;

    private static final int SELECT_COLOR = 0xffFDD600;

    /**
     * Receives the new index after a selection change from any of the three paths: touch, button
     * click or setCurrentIndex.
     */
    public interface onSearchTabClickListener {
        public void onSearchTabClick(int index);
    }


    public SearchTabLinearLayout(Context context) {
        this(context, null);
    }

    public SearchTabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchTabLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default; without this, neither the background nor the
        // indicator would be painted.
        setWillNotDraw(false);

        setOrientation(HORIZONTAL);

        mSelectPaint = new Paint();

        mSelectPaint.setStyle(Paint.Style.FILL);

        mSelectPaint.setColor(SELECT_COLOR);

        mBackPaint = new Paint();

        mBackPaint.setStyle(Paint.Style.FILL);

        mBackPaint.setColor(NORMAL_COLOR);

        // Linear interpolation makes the bar move at a constant speed over DURATION_TIME.
        mScroller = new Scroller(getContext(), new LinearInterpolator());

        mSy = 0;

        mSx = 0;

        mSelectTab = 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children must exist in the inflated layout. The initial selected state comes from
        // mSelectTab starting at 0, which selects the album button.
        mUserBtn = findViewById(R.id.id_search_user_btn);

        mUserBtn.setOnClickListener(this);

        mAlbumBtn = findViewById(R.id.id_search_album_btn);

        mAlbumBtn.setOnClickListener(this);

        changeViewState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Geometry is rebuilt only when the bounds actually change.
        if (changed) {
            mWidth = r - l;

            mHeight = b - t;

            mBackRect = new Rect(0, 0, mWidth, mHeight);
            mRangeRect = new Rect(0, 0, mWidth, mHeight);

            // Example: a width of 1080 gives a half of 540, a bar width of (int)(540*0.45)=243 and
            // a left of (540-243)/2=148. The bar spans 148 to 391 under tab 0 and 688 to 931 once
            // shifted by 540.
            int w = (int) (((mWidth) / 2) * SELECT_WIDTH_RATIO);

            int left = (mWidth / 2 - w) / 2;

            mSelectRect = new Rect(left, mHeight - mSelectHeight, left + w, mHeight);
            mPrePartRect = new Rect(0, 0, mWidth / 2, mHeight);

            // A resize cancels any running slide and snaps the offset to the current tab, so the
            // bar never finishes at a stale half-width.
            mScroller.abortAnimation();

            mSx = mSelectTab == 1 ? mWidth / 2 : 0;
        }


    }

    @Override
    public void computeScroll() {
        // Runs during drawing. While the Scroller is active, its x is copied into mSx and another
        // frame is requested, so the bar advances every frame until the slide ends.
        if (mScroller.computeScrollOffset()) {
            mSx = mScroller.getCurrX();

            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mBackRect, mBackPaint);

        // Only the indicator is shifted. Translating back afterwards keeps the children, which are
        // drawn after onDraw, in their places.
        canvas.translate(mSx, mSy);

        canvas.drawRect(mSelectRect, mSelectPaint);

        canvas.translate(-mSx, -mSy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int x = (int) ev.getX();

        int y = (int) ev.getY();

        // Any touch inside the view's own bounds is taken from the children and handled by
        // onTouchEvent.
        boolean ifIntercept = mRangeRect.contains(x, y);

        return ifIntercept;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();

        int y = (int) event.getY();

        boolean ifIntercept = mRangeRect.contains(x, y);

        int action = event.getAction();

        // Only ACTION_DOWN selects a tab, so the switch happens on press rather than on release.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int nTab;

                if (mPrePartRect.contains(x, y)) {
                    nTab = 0;
                } else {
                    nTab = 1;
                }

                // Pressing the already selected half does nothing: no slide restarts and the
                // listener is not called again.
                if (mSelectTab != nTab) {
                    mSelectTab = nTab;

                    if (mSelectTab == 1) {
                        // Each slide starts from a fixed end (0 or half the width) and moves half
                        // the width toward the other end.
                        mScroller.startScroll(0, 0, mWidth / 2, 0, DURATION_TIME);
                    } else if (mSelectTab == 0) {
                        mScroller.startScroll(mWidth / 2, 0, -mWidth / 2, 0, DURATION_TIME);
                    }

                    invalidate();

                    changeViewState();

                    if (mTabClickListener != null) {
                        mTabClickListener.onSearchTabClick(mSelectTab);
                    }
                }

            }
            break;
            default:
                break;
        }
        // Returning true for an in-bounds press makes this view the target of the rest of that
        // gesture.
        return ifIntercept;
    }

    /**
     * An index other than 0 or 1 is stored and reported to the listener, but it starts no slide
     * and leaves both buttons' selected state unchanged.
     */
    public void setCurrentIndex(int index) {
        if (mSelectTab != index) {
            mSelectTab = index;

            changeViewState();

            if (mSelectTab == 1) {
                mScroller.startScroll(0, 0, mWidth / 2, 0, DURATION_TIME);
            } else if (mSelectTab == 0) {
                mScroller.startScroll(mWidth / 2, 0, -mWidth / 2, 0, DURATION_TIME);
            }

            invalidate();

            if (mTabClickListener != null) {
                mTabClickListener.onSearchTabClick(mSelectTab);
            }
        }

    }

    public void setOnSearchTabClickListener(onSearchTabClickListener listener) {
        mTabClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        // Button clicks have fixed targets: the user button selects tab 1 and the album button
        // selects tab 0. Neither does anything when its tab is already selected.
        if (v == mUserBtn) {
            if (mSelectTab != 1) {
                mSelectTab = 1;

                changeViewState();

                mScroller.startScroll(0, 0, mWidth / 2, 0, DURATION_TIME);

                invalidate();

                if (mTabClickListener != null) {
                    mTabClickListener.onSearchTabClick(1);
                }
            }
        } else if (v == mAlbumBtn) {
            if (mSelectTab != 0) {
                mSelectTab = 0;

                changeViewState();

                mScroller.startScroll(mWidth / 2, 0, -mWidth / 2, 0, DURATION_TIME);

                invalidate();

                if (mTabClickListener != null) {
                    mTabClickListener.onSearchTabClick(0);
                }
            }
        }
    }

    /**
     * Keeps the button matching mSelectTab selected and the other unselected. For any other value,
     * both buttons are left as they were.
     */
    private void changeViewState() {
        if (mSelectTab == 0) {
            mAlbumBtn.setSelected(true);

            mUserBtn.setSelected(false);

        } else if (mSelectTab == 1) {
            mUserBtn.setSelected(true);

            mAlbumBtn.setSelected(false);
        }
    }
}
