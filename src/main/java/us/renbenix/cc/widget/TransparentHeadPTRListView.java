/*
 * A pull-to-refresh list that adds a transparent spacer header, so a cover view and an optional
 * mask laid out behind it seem to scroll with the list. While the first or second item is at the
 * top, list scrolling sets their top margins to a third and two-thirds of the top child's offset,
 * and the cover's margin is stored in mTopMargin. The pull callback then either stretches the
 * cover (t<0) or shifts both views from that stored margin (t>0). A touch listener that never
 * consumes events reports vertical moves of more than 10px as fling up or down.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.IScrollCallback;

import us.renbenix.cc.utils.ViewLayoutUtils;

/**
 * 头部透明的列表，覆盖的view随列表一起滚动
 */
public class TransparentHeadPTRListView extends PTRWithCountListView {
    /**
     * Y of the previous touch event; 0 means no reference yet, so the next move only records a
     * position.
     */
    private float mLastY;
    /**
     * Header currently attached to the list, first the spacer and later whatever setHeaderView
     * installs.
     */
    private View mHeaderView;
    private OnFlingListener mListener;
    /**
     * Cover's top margin as last read after a list scroll; the base for pull offsets.
     */
    private int mTopMargin;

    public TransparentHeadPTRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentHeadPTRListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    /**
     * 设置覆盖的view，使其随listView的透明头部一起滚动
     *
     * @param coverView    要覆盖住的view
     * @param maskView     遮罩层view
     * @param coverHeight  要覆盖的高度(总共有多高)
     * @param adjustHeight 覆盖高度剪去多少
     */
    public void setCoverView(final View coverView, final View maskView, final int coverHeight, final int adjustHeight) {
        mHeaderView = new LinearLayout(getContext());
        // Spacer height is the cover height plus the adjustment, e.g. 300 + 50 = 350.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, coverHeight + adjustHeight);
        mHeaderView.setLayoutParams(params);
        ((ViewGroup) mHeaderView).requestDisallowInterceptTouchEvent(true);
        mHeaderView.setBackgroundColor(Color.TRANSPARENT);
        getRefreshableView().addHeaderView(mHeaderView);
        // A transparent cache hint and selector keep the list from painting over the cover seen
        // through the spacer.
        getRefreshableView().setCacheColorHint(Color.parseColor("#00000000"));
        getRefreshableView().setSelector(android.R.color.transparent);
        // Returns false, so the list still scrolls normally after the fling check.
        getRefreshableView().setOnTouchListener(mOnListTouchListener);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View topChild = view.getChildAt(0);
                if (topChild != null) {

                    if (firstVisibleItem <= 1) {
                        if (maskView != null) {
                            // Integer division truncates toward zero: a top of -90 gives the mask
                            // -60 and the cover -30.
                            ViewLayoutUtils.setViewsTopMargin(maskView, topChild.getTop() * 2 / 3);
                        }

                        if (coverView != null) {
                            ViewLayoutUtils.setViewsTopMargin(coverView, topChild.getTop() / 3);
                        }
                    }
                    // Read after every scroll, so once past the first items it holds the last
                    // margin set above.
                    if (coverView != null) {
                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) coverView.getLayoutParams();
                        mTopMargin = p.topMargin;
                    }
                }
            }
        });
        setScrollCallback(new IScrollCallback() {
            @Override
            public void onScroll(int t) {
                if (t < 0) {
                    // Negative pull stretches the cover, e.g. t = -40 with a height of 300 gives
                    // 340.
                    ViewLayoutUtils.setViewsHeight(coverView, coverHeight - t);

                } else if (t > 0) {
                    if (maskView != null) {
                        // Example: a stored margin of -30, t = 30 and adjust 50 give the mask -30
                        // - 20 - 50 = -100 and the cover -90.
                        ViewLayoutUtils.setViewsTopMargin(maskView, (mTopMargin - t * 2 / 3) - adjustHeight);
                    }

                    if (coverView != null) {
                        ViewLayoutUtils.setViewsTopMargin(coverView, (mTopMargin - t / 3) - adjustHeight);
                    }

                } else {
                    if (coverView != null) {
                        // At rest the cover height is coverHeight minus the adjustment, e.g. 250.
                        ViewLayoutUtils.setViewsHeight(coverView, coverHeight - adjustHeight);
                    }
                }
            }
        });

    }

    private OnTouchListener mOnListTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A finger moving down (Y increasing) by more than 10px reports a fling down;
                    // moving up by more than 10px reports a fling up.
                    if (event.getY() - mLastY > 10) {
                        if (mListener != null) {
                            mListener.onFlingDown();
                        }
                    } else if (event.getY() - mLastY < -10) {
                        if (mListener != null) {
                            mListener.onFlingUp();
                        }
                    }
                    // Resetting to the 0 sentinel makes the next gesture's first move reseed the
                    // reference.
                    mLastY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A real touch at y = 0 is also treated as unset.
                    if (0 == mLastY) {
                        mLastY = event.getY();
                        return false;
                    }

                    if (event.getY() - mLastY > 10) {
                        if (mListener != null) {
                            mListener.onFlingDown();
                        }
                    } else if (event.getY() - mLastY < -10) {
                        if (mListener != null) {
                            mListener.onFlingUp();
                        }
                    }

                    // Each move is compared with the previous event, not the gesture start, so a
                    // drag of 10px or less per event reports nothing.
                    mLastY = event.getY();
                    break;
            }
            return false;
        }
    };

    /**
     * 设置headerview
     */
    public void setHeaderView(View headerView) {
        // The old header is removed before the new one is added; the new header gets no layout
        // params here.
        getRefreshableView().removeHeaderView(mHeaderView);
        getRefreshableView().addHeaderView(headerView);
        mHeaderView = headerView;
    }

    public void setOnFlingListener(OnFlingListener listener) {
        mListener = listener;
    }

    public interface OnFlingListener {
        public void onFlingUp();

        public void onFlingDown();
    }

}
