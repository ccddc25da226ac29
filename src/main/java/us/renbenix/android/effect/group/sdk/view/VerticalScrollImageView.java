/*
 * Shows a photo through a tall, normally transparent ListView that holds the photo at full size,
 * stacked over a fixed-height ImageView that shows a cropped bitmap. initPhotoInfo must run before
 * any scroll events, because the scroll callbacks read the list's image view that it creates. When
 * initTopButtomRate is called with a non-square flag, touching the list makes it opaque and
 * releasing hides it again. Each scroll gesture is measured by how far the photo's bottom edge
 * moved, and that distance is reported to the VerticalScrollListener once scrolling stops.
 */
package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renbenix.edit.sdk.R;

/**
 * -----------------------------------------------------------------------------------------
 * Class Description: This Class is to display a vertical scroll ImageView.
 */
public class VerticalScrollImageView extends RelativeLayout implements View.OnTouchListener,
        AbsListView.OnScrollListener {

    private static final String TAG = VerticalScrollImageView.class.getSimpleName();

    private Context mContext;
    private ListView mListView;
    private ImageView mImageView;

    /**
     * Both animations are zero-length alpha animations whose fill-after keeps the end opacity
     * applied, so they act as instant opacity switches for the list.
     */
    private Animation mHideAnimation;
    private Animation mShowAnimation;

    private ImageView mImageViewInListView;
    private VerticalScrollListener mVerticalScrollListener;

    //The Area defined by topRate and bottomRate is to be shown with display VerticalScrollImageView;
    private float mShowTopRate;
    private float mShowButtomRate;

    private int mPhotoHeight;
    /**
     * Bottom edge of the list's image, in pixels, recorded when a touch scroll begins. It is the
     * baseline for the distance reported when the list settles.
     */
    private int mMoveStart;
    /**
     * Owned by this view: the bitmap it replaces is recycled in showCropPhoto.
     */
    private Bitmap mCropBitmap;

    public VerticalScrollImageView(Context p_context) {
        super(p_context);
        mContext = p_context;
        init();

    }

    public VerticalScrollImageView(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);
        mContext = p_context;
        init();
    }

    public VerticalScrollImageView(Context p_context, AttributeSet p_attrs, int p_defStyle) {
        super(p_context, p_attrs, p_defStyle);
        mContext = p_context;
        init();
    }

    public void setScrollListener(VerticalScrollListener p_scrollListener) {
        mVerticalScrollListener = p_scrollListener;
    }

    /**
     * Init mListView and animation.
     * */
    private void init() {
        // Attaching to this layout means the returned view is this layout, so both lookups search
        // the inflated children.
        View t_view = LayoutInflater.from(mContext).inflate(R.layout.composite_sdk_scroll_imageview, this, true);
        mListView = (ListView) t_view.findViewById(R.id.scroll_photo);
        mImageView = (ImageView) t_view.findViewById(R.id.show_photo);

        // Opacity stays at 0 from start to end, so the list turns invisible at once. A view
        // animation does not change hit testing, so the list still receives touches.
        mHideAnimation = new AlphaAnimation(0.0f, 0.0f);
        mHideAnimation.setDuration(0);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setFillBefore(false);

        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(0);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setFillBefore(false);

        // The list starts out transparent, leaving only the cropped image visible.
        mListView.startAnimation(mHideAnimation);
    }

    /** init photo info */
    public void initPhotoInfo(Bitmap p_bitmap, int p_height, int p_width, int p_defaultHeight) {
        mPhotoHeight = p_height;
        // A new image view and adapter are created on each call, replacing any earlier photo in
        // the list.
        mImageViewInListView = new ImageView(mContext);
        mImageViewInListView.setImageBitmap(p_bitmap);
        // The row is given the photo's full size, so a photo taller than the list gives it content
        // to scroll through.
        AbsListView.LayoutParams t_params = new AbsListView.LayoutParams(p_width, p_height);
        mImageViewInListView.setLayoutParams(t_params);
        ScrollAdapter t_adapter = new ScrollAdapter(mImageViewInListView);
        mListView.setAdapter(t_adapter);

        // The list and the cropped image view share the same width and are both centered, so they
        // sit on top of each other.
        RelativeLayout.LayoutParams t_listViewParams = new LayoutParams(p_width, LayoutParams.WRAP_CONTENT);
        t_listViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mListView.setLayoutParams(t_listViewParams);

        RelativeLayout.LayoutParams t_imageParams = new LayoutParams(p_width, p_defaultHeight);
        t_imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(t_imageParams);
    }

    /**
     * Define the area (Top and Bottom) which is to display photo
     *
     * @param p_isSquare if false, setTouch and ScrollListener. Or not.
     * */
    public void initTopButtomRate(float p_mShowTopRate, float p_mShowButtomRate, boolean p_isSquare) {
        mShowTopRate = p_mShowTopRate;
        mShowButtomRate = p_mShowButtomRate;
        // Without this call, or when the photo is square, the list never becomes visible and
        // nothing is ever reported.
        if (!p_isSquare) {
            mListView.setOnTouchListener(this);
            mListView.setOnScrollListener(this);
        }
    }

    /** get the TopRate of Display Area. */
    public float getShowTopRate() {
        return mShowTopRate;
    }

    /** get the ButtomRate of Display Area. */
    public float getShowButtomRate() {
        return mShowButtomRate;
    }

    /** Set cropped photo on ImageView. */
    public synchronized void showCropPhoto(Bitmap bitmap) {
        Bitmap temp = mCropBitmap;
        mCropBitmap = bitmap;
        mImageView.setImageBitmap(mCropBitmap);

        // The old bitmap is recycled only when it exists and differs from the new one, so showing
        // the same bitmap again does not recycle the bitmap now on screen.
        if (temp != null && temp != bitmap) {
            temp.recycle();
        }
    }

    /** Get the cropphoto. */
    public synchronized Bitmap getCropPhoto() {
        return mCropBitmap;
    }

    @Override
    public boolean onTouch(View p_view, MotionEvent p_event) {
        switch (p_event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mListView.startAnimation(mShowAnimation);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mListView.startAnimation(mHideAnimation);
        }

        // The event is passed to the list's own handling so it still scrolls, and that result is
        // returned as the listener's answer.
        return p_view.onTouchEvent(p_event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // A fling after this is not measured separately, so the idle-state distance covers
            // both the drag and the fling.
            mMoveStart = mImageViewInListView.getBottom();
        } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            int moveEnd = mImageViewInListView.getBottom();
            // Example: a bottom edge of 800 at drag start and 650 at idle gives 150. A positive
            // value means the photo moved up.
            int moveCount = mMoveStart - moveEnd;
            if (mVerticalScrollListener != null) {
                mVerticalScrollListener.actionDown(moveCount);
            }
        }
    }

    @Override
    public void onScroll(AbsListView p_view, int p_firstVisibleItem, int p_visibleItemCount, int p_totalItemCount) {
    }

    public interface VerticalScrollListener {
        /* Notify Listener user has released ScrollView under More Situation. */
        public void actionDown(int p_moveCount);
    }

    /**
     * One row only, always the same image view, so convertView is ignored and getItem returns the
     * position.
     */
    public static class ScrollAdapter extends BaseAdapter {
        private ImageView mImageView;

        public ScrollAdapter(ImageView p_imageView) {
            mImageView = p_imageView;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int p_position) {
            return p_position;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int p_position, View p_convertView, ViewGroup p_parent) {
            return mImageView;
        }
    }

}
