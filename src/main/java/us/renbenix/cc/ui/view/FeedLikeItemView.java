/*
 * A frame layout that holds a horizontal avatar scroller and a photo grid, which ButterKnife binds
 * in onFinishInflate and the getters expose. The view intercepts every touch event, so its
 * children never see taps or scrolls and the whole item reacts as one view.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;

public class FeedLikeItemView extends FrameLayout {

    @InjectView(R.id.avatars_box)
    public LinearHoriScrollView mAvatars;

    @InjectView(R.id.like_grid_photos)
    public GridLayout mPhotos;

    public GridLayout getPhotos() {
        return mPhotos;
    }

    public LinearHoriScrollView getAvatarParent() {
        return mAvatars;
    }

    public FeedLikeItemView(Context context) {
        super(context);
    }

    public FeedLikeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedLikeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    /**
     * Returning true from ACTION_DOWN onward also keeps the avatar scroller inside from scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截所有点击
        return true;
    }
}
