/*
 * A frame layout that holds a photo grid, a large photo and the area around it; ButterKnife fills
 * the fields once inflation finishes, and the getters expose them so callers can fill them in.
 * onInterceptTouchEvent returns true for every event, so touches go to this view's own handling
 * and never reach the children.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;

public class FeedInterestPhotoItemView extends FrameLayout {

    @InjectView(R.id.gridPhotos)
    public GridLayout mPhotos;

    @InjectView(R.id.big_photo_area)
    public View mTitleView;

    @InjectView(R.id.big_photo)
    public ImageView mBigPhoto;

    public FeedInterestPhotoItemView(Context context) {
        super(context);
    }

    public FeedInterestPhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedInterestPhotoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getBigPhoto() {
        return mBigPhoto;
    }

    public GridLayout getPhotos() {
        return mPhotos;
    }

    public View getTitleView() {
        return mTitleView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must follow super.onFinishInflate so the children exist; until then the
        // getters return null.
        ButterKnife.inject(this);
    }

    /**
     * Because interception starts at ACTION_DOWN, no child receives any part of a gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截所有点击
        return true;
    }
}
