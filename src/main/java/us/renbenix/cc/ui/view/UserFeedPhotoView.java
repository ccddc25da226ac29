/*
 * Image view whose height follows its own width and the image's shape. It is square when the size
 * is unknown or the sides are equal, 0.75 times the width for landscape, and 1.15 times the width
 * for portrait. Center-crop fills that box.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class UserFeedPhotoView extends GestureDetectorImageView {
    /**
     * -1 means unknown until setImageSize. Any value of 0 or below falls back to a square.
     */
    private int mImageWidth = -1;

    private int mImageheight = -1;

    public UserFeedPhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public UserFeedPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public UserFeedPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size, not super's measured width, so the width is whatever the parent
        // offers in any mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mImageheight <= 0 || mImageWidth <= 0) {
            setMeasuredDimension(width, width);
        } else {
            // Example with width 1080: a 4000×3000 image gives a ratio of 1.33 and a height of
            // 810, while 3000×4000 gives a height of 1242.
            float ratio = mImageWidth * 1.0f / mImageheight;
            if (ratio > 1.0f) {//横图比例3:4
                setMeasuredDimension(width, (int) (width * 0.75));
            } else if (ratio < 1.0f) {//竖图高为宽的1.15倍
                setMeasuredDimension(width, (int) (width * 1.15f));
            } else {//方图
                setMeasuredDimension(width, width);
            }
        }
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageheight = height;
        // Needed so the new ratio is applied on the next measure pass.
        requestLayout();
    }
}
