/*
 * Shows an adapter's items as rows stacked in a vertical LinearLayout inside this FrameLayout. It
 * registers itself as the adapter's observer. On invalidation it clears the container and adds one
 * view per item in index order through onAdd, which applies the configured child size and margins.
 * Size and margins are read only when rows are added, so set them before setAdapter or call
 * notifyDataSetChange afterwards.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renbenix.edit.sdk.gallery.util.AlbumUtils;

public class LinearVerticalScrollView extends FrameLayout implements BaseVerticalScrollItemAdapter.VerticalDataSetObserver {

    private LinearLayout mContainer;

    /**
     * Passed to the adapter's initView when rows are built.
     */
    private Context mContext;

    private BaseVerticalScrollItemAdapter mAdapter;

    private int mChildWidth;
    private int mChildHeight;
    private int mMarginTop;
    private int mMarginBottom;

    /**
     * When false, the first row gets no top margin.
     */
    private boolean mIsFirstChildPaddingTop = false;

    public LinearVerticalScrollView(Context context) {
        this(context,null);
    }

    public LinearVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);


        // -1 and -2 equal MATCH_PARENT and WRAP_CONTENT, so by default rows fill the width and
        // wrap their height.
        mChildWidth = -1;
        mChildHeight = -2;
        mMarginTop = AlbumUtils.dpToPixel(5);
        mMarginBottom = 0;
        // The container fills the width and wraps its height.
        addView(mContainer, -1,-2);
    }

    /**
     * Repeats the two-argument setup, since it passes defStyle to the superclass instead of
     * delegating.
     */
    public LinearVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mChildWidth = -1;
        mChildHeight = -2;
        mMarginTop = AlbumUtils.dpToPixel(5);
        mMarginBottom = 0;
        addView(mContainer, -1,-2);
    }

    public void setChildViewSize(int width, int height) {
        this.mChildWidth = width;
        this.mChildHeight = height;
    }

    /**
     * Only top and bottom are kept; left and right are not stored.
     */
    public void setChildMargin(int left, int top, int right, int bottom) {
        this.mMarginTop = top;
        this.mMarginBottom = bottom;
    }

    /**
     * A new adapter replaces the old observer registration, and notifyDataSetChange then calls
     * onInvalidated to build all rows at once; null clears the rows and detaches the old adapter.
     */
    public void setAdapter(BaseVerticalScrollItemAdapter adapter){
        if(adapter != null) {
            if(mAdapter != null) {
                mAdapter.unregisterDataSetObserver(this);
            }
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(this);
            mAdapter.notifyDataSetChange();
        } else {
            mContainer.removeAllViews();
            if(mAdapter != null) {
                mAdapter.unregisterDataSetObserver(this);
            }
            mAdapter = null;
        }
    }

    private void resetViews() {
        mContainer.removeAllViews();
        // Ascending order keeps each insert index within the current child count, so child index
        // equals adapter position.
        for(int i = 0; i < mAdapter.getCount(); i++) {
            onAdd(i);
        }
    }

    @Override
    public void onAdd(int postion) {
        LinearLayout.LayoutParams params;

        // A zero width or height switches both dimensions to WRAP_CONTENT; setChildViewSize(0,
        // 200) gives WRAP_CONTENT by WRAP_CONTENT.
        if (mChildWidth == 0 || mChildHeight == 0) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new LinearLayout.LayoutParams(mChildWidth, mChildHeight);
        }

        // With the defaults, row 0 gets margins (0,0,0,0) and later rows get a 5 dp top margin, so
        // spacing appears only between rows.
        if (postion == 0 && !mIsFirstChildPaddingTop) {
            params.setMargins(0,0,0,mMarginBottom);
        } else {
            params.setMargins(0,mMarginTop,0, mMarginBottom);
        }
        mContainer.addView(mAdapter.initView(this, mContext, postion), postion, params);
    }

    @Override
    public void onRemove(int pos) {

    }

    @Override
    public void onInvalidated() {
        resetViews();
    }
}
