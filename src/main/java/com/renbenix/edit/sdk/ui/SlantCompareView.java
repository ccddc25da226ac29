/*
 * Shows two images split along one slanted line by stacking two full-size CompareImageViews with a
 * mask ImageView on top. setLeftRightPath starts loading both URLs and fills the mask with the
 * given color, which hides both images at first. Each loader listener posts to the UI thread, and
 * when both current URLs have finished loading, the mask turns to a translucent black so the
 * images show through. The finish flags are cleared on each call, and a completion counts only if
 * its URI equals the URL last set for that side, so a load left over from an earlier call does not
 * count.
 */
package com.renbenix.edit.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renbenix.Camera360Lib.log.GLogger;

public class SlantCompareView extends RelativeLayout {

    private CompareImageView mLeftView;
    private CompareImageView mRightView;
    private ImageView mMaskView;

    /**
     * Both halves get the same fractions so their cut edges meet: the left image shows where x <
     * 0.60 of the width at the top and x < 0.54 at the bottom, and the right image fills the rest.
     */
    private static final float CLIP_TOP_POSITION = 0.60f;
    private static final float CLIP_BOTTOM_POSITION = 0.54f;

    /**
     * Set only by completed loads whose URI matches the current URL; both must be true before the
     * mask changes.
     */
    private boolean mLeftFinish;
    private boolean mRightFinish;

    private String mLeftUrl;
    private String mRightUrl;

    private static final String TAG = SlantCompareView.class.getSimpleName();

    /**
     * Instantiates a new slant compare view.
     *
     * @param context the context
     */
    public SlantCompareView(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new slant compare view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public SlantCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new slant compare view.
     *
     * @param context the context
     * @param attrs   the attrs
     * @param param   the default style attribute
     */
    public SlantCompareView(Context context, AttributeSet attrs, int param) {
        super(context, attrs, param);
        init();
    }


    private void init() {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mLeftView = new CompareImageView(getContext());
        mLeftView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLeftView.setPosition(CompareImageView.LEFT);
        mLeftView.setClipPosition(CLIP_TOP_POSITION, CLIP_BOTTOM_POSITION);

        mRightView = new CompareImageView(getContext());
        mRightView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRightView.setPosition(CompareImageView.RIGHT);
        mRightView.setClipPosition(CLIP_TOP_POSITION, CLIP_BOTTOM_POSITION);

        mMaskView = new ImageView(getContext());

        // Children are drawn in the order they are added, so the mask, added last, covers both
        // images.
        addView(mLeftView, param);
        addView(mRightView, param);
        addView(mMaskView, param);
    }


    /**
     * Sets left right path.
     *
     * @param leftUrl  the left url
     * @param rightUrl the right url
     * @param color    the mask color as a decimal integer string
     */
    public void setLeftRightPath(String leftUrl, String rightUrl, String color) {
        mLeftUrl = leftUrl;
        mRightUrl = rightUrl;
        mLeftView.setImageLoadingListener(mLeftViewImageLoadingListener);
        mLeftView.setImageUrl(leftUrl);
        mRightView.setImageLoadingListener(mRightViewImageLoadingListener);
        mRightView.setImageUrl(rightUrl);
        int colorValue = Color.WHITE;
        try {
            // The color arrives as a decimal integer string and becomes a six-digit hex color,
            // e.g. "16711680" becomes "#ff0000". A null or non-numeric value throws, and the mask
            // stays white.
            colorValue =Color.parseColor("#" + String.format("%06x", Integer.parseInt(color)));
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Logs the raw string whether or not parsing succeeded.
            GLogger.i(TAG, "color is " + color);
        }
        mMaskView.setBackgroundColor(colorValue);
        // The listeners post their updates, so a completion reported while setImageUrl runs is
        // applied only after this reset and is not wiped out.
        setLeftRightLoadingStart();
    }


    private void setLeftRightLoadingStart() {
        mLeftFinish = false;
        mRightFinish = false;
    }

    private void setLeftFinish() {
        mLeftFinish = true;
    }

    private void setRightFinish() {
        mRightFinish = true;
    }

    private void showSlantImageView() {
        if (mLeftFinish && mRightFinish) {
            // Runs only once both sides are done, turning the opaque mask into a mostly
            // transparent black overlay.
            mMaskView.setBackgroundColor(Color.parseColor("#33000000"));
        }
    }

    /**
     * Failures and cancellations do nothing, so after a failed load the mask keeps its opaque
     * color.
     */
    private ImageLoadingListener mLeftViewImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Compared against the current URL so that a late callback from a replaced URL
                    // does not mark the left side as finished.
                    if (imageUri.equals(mLeftUrl)) {
                        setLeftFinish();
                        showSlantImageView();
                    }
                }
            });

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    private ImageLoadingListener mRightViewImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Same check as for the left side, against the current right URL.
                    if (imageUri.equals(mRightUrl)) {
                        setRightFinish();
                        showSlantImageView();
                    }
                }
            });

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
}
