/*
 * Frame whose height comes from the photo child, with every other child stretched to exactly that
 * height so overlays match the photo's box.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import us.renbenix.cc.R;

public class UserFeedPhotoLayout extends FrameLayout {
    UserFeedPhotoView mImageView;

    public UserFeedPhotoLayout(Context context) {
        super(context);
    }

    public UserFeedPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserFeedPhotoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (UserFeedPhotoView) findViewById(R.id.user_item_photoview);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must come first so the photo has its width-derived height before the
        // other children are measured against it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = mImageView.getMeasuredHeight();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if(child != mImageView){
                // Each other child is measured again with the photo's height as an exact size and
                // the parent's width spec unchanged.
                int heightSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
                child.measure(widthMeasureSpec,heightSpec);
            }
        }
        int width = getMeasuredWidth();
        // The final height is the photo's, replacing whatever FrameLayout computed from taller
        // children.
        super.setMeasuredDimension(width, height);
    }
}
