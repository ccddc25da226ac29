/*
 * Draws a two-tab strip: a white background with a yellow underline indicator that slides between
 * the left half (tab 0, album button) and the right half (tab 1, user button). Selection changes
 * through a child button click, a touch-down in either half, or setCurrentIndex. Each of these
 * updates mSelectTab, flips the buttons' selected state, starts a Scroller slide and notifies the
 * listener with the new index. computeScroll copies the Scroller's x into mSx, which onDraw uses
 * to shift the indicator. The geometry rectangles are built in onLayout, so drawing and touch
 * handling need one layout pass first.
 */
package us.renbenix.cc.ui.view;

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
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;

public class SearchTabLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Indicator width as a fraction of one tab, which is half the view's width.
     */
    private static final float SELECT_WIDTH_RATIO = 0.45f;
    /**
     * Slide duration in milliseconds.
     */
    private static final int DURATION_TIME = 100;
    private static final int SELECT_COLOR = 0xFFFDD600;
    private static final int NORMAL_COLOR = 0xFFFFFFFF;

    private int mSelectTab = 0;

    private int mWidth;
    private int mHeight;
    /**
     * Indicator thickness: 2 dp converted to pixels.
     */
    private int mSelectHeight = (int) PixelUtil.dp2px(2.0f);

    private Paint mSelectPaint;
    private Paint mBackPaint;
    private Rect mSelectRect;
    private Rect mBackRect;

    private Scroller mScroller;
    /**
     * Current horizontal offset of the indicator; mSy stays 0.
     */
    private int mSx;
    private int mSy;

    /**
     * Left-half rectangle that decides which tab a touch lands in; mRangeRect covers the whole
     * view.
     */
    private Rect mPrePartRect;
    private Rect mRangeRect;

    private SearchTabLayout.OnSearchTabClickListener mTabClickListener;
    private View mUserBtn;
    private View mAlbumBtn;

    public SearchTabLayout(Context context) {
        this(context, null);
    }

    public SearchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // LinearLayout skips onDraw by default; this turns drawing on so the background and the
        // indicator get painted.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        mSelectPaint = new Paint();
        mSelectPaint.setStyle(Paint.Style.FILL);
        mSelectPaint.setColor(SELECT_COLOR);

        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setColor(NORMAL_COLOR);

        mScroller = new Scroller(getContext(), new LinearInterpolator());
        mSy = 0;
        mSx = 0;
        mSelectTab = 0;
    }

    public void setOnSearchTabClickListener(SearchTabLayout.OnSearchTabClickListener l) {
        mTabClickListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            mWidth = r - l;
            mHeight = b - t;
            mBackRect = new Rect(0, 0, mWidth, mHeight);
            mRangeRect = new Rect(0, 0, mWidth, mHeight);
            // Indicator is centered within the left half and sits at the bottom edge
            int selectWidth = (int) ((mWidth / 2) * SELECT_WIDTH_RATIO);
            // Example: a width of 400 gives a half of 200 and an indicator 90 wide, offset
            // (200-90)/2 = 55, so at rest it spans 55 to 145.
            int sl = ((mWidth / 2) - selectWidth ) / 2;
            mSelectRect = new Rect(sl, mHeight - mSelectHeight, sl + selectWidth, mHeight);
            mPrePartRect = new Rect(0, 0, mWidth/2, mHeight);
            // On resize the running slide is cut and the indicator snaps to the current tab's
            // half, since old offsets no longer fit the new width.
            mScroller.abortAnimation();
            mSx = mSelectTab == 1 ? mWidth / 2 : 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mBackRect, mBackPaint);
        // Translating by mSx moves the indicator without rebuilding mSelectRect; the reverse
        // translate restores the canvas.
        canvas.translate(mSx, mSy);
        canvas.drawRect(mSelectRect, mSelectPaint);
        canvas.translate(-mSx, -mSy);
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        if(v == mUserBtn) {
            if (mSelectTab != 1) {
                mSelectTab = 1;
                changeViewState();
                // Slides from offset 0 to mWidth/2; for example, a width of 400 moves the
                // indicator 200 px right over 100 ms.
                mScroller.startScroll(0, 0, mWidth / 2 , 0, DURATION_TIME);
                invalidate();
                if (mTabClickListener != null) {
                    mTabClickListener.onSearchTabClick(1);
                }
            }
        } else if (v == mAlbumBtn) {
            if (mSelectTab != 0) {
                mSelectTab = 0;
                changeViewState();
                // Reverse slide from mWidth/2 back to 0.
                mScroller.startScroll(mWidth/2, 0, - mWidth / 2 , 0, DURATION_TIME);
                invalidate();
                if (mTabClickListener != null) {
                    mTabClickListener.onSearchTabClick(0);
                }
            }
        }
    }

    /**
     * Only indices 0 and 1 change button state; any other value leaves both buttons as they were.
     */
    private void changeViewState() {
        if (mSelectTab == 0) {
            mAlbumBtn.setSelected(true);
            mUserBtn.setSelected(false);
        } else if (mSelectTab == 1){
            mUserBtn.setSelected(true);
            mAlbumBtn.setSelected(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mUserBtn = findViewById(R.id.search_user_btn);
        mUserBtn.setOnClickListener(this);
        mAlbumBtn = findViewById(R.id.search_album_btn);
        mAlbumBtn.setOnClickListener(this);
        // Syncs the buttons with the initial tab 0, so the album button starts selected.
        changeViewState();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Intercepts any touch inside the view's own bounds, so this layout's onTouchEvent handles
        // it rather than the child buttons. This needs onLayout to have run, since mRangeRect is
        // null before then.
        return mRangeRect.contains(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean contain = mRangeRect.contains(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                int tab;
                // Touches in the left half choose tab 0 and anything else chooses tab 1; a touch
                // on the tab that is already selected does nothing.
                if (mPrePartRect.contains(x, y)) {
                    tab = 0;
                } else {
                    tab = 1;
                }
                if (mSelectTab != tab) {
                    mSelectTab = tab;
                    if (mSelectTab == 1) {
                        mScroller.startScroll(0, 0, mWidth / 2 , 0, DURATION_TIME);
                    } else if (mSelectTab == 0) {
                        mScroller.startScroll(mWidth/2, 0, - mWidth / 2 , 0, DURATION_TIME);
                    }
                    invalidate();
                    changeViewState();
                    if (mTabClickListener != null) {
                        mTabClickListener.onSearchTabClick(mSelectTab);
                    }
                }
                break;
        }
        // Returning true for touches inside the bounds keeps the later events of that gesture
        // coming here.
        return contain;
    }

    @Override
    public void computeScroll() {
        // Runs on each draw pass; while the Scroller is active, postInvalidate schedules another
        // pass, so the indicator advances frame by frame until the slide ends.
        if (mScroller.computeScrollOffset()) {
            mSx = mScroller.getCurrX();
            postInvalidate();
        }
    }

    /**
     * Unlike the touch path, this updates button state before starting the slide. It also notifies
     * the listener, even though no user input caused the change. Values other than 0 or 1 are
     * stored but start no slide.
     */
    public void setCurrentIndex(int index) {
        if (mSelectTab != index) {
            mSelectTab = index;
            changeViewState();
            if (mSelectTab == 1) {
                mScroller.startScroll(0, 0, mWidth / 2 , 0, DURATION_TIME);
            } else if (mSelectTab == 0) {
                mScroller.startScroll(mWidth/2, 0, - mWidth / 2 , 0, DURATION_TIME);
            }
            invalidate();
            if (mTabClickListener != null) {
                mTabClickListener.onSearchTabClick(mSelectTab);
            }
        }
    }

    public interface OnSearchTabClickListener {
        public void onSearchTabClick(int index);
    }
}
