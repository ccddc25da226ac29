package com.renbenix.Camera360Lib.ui.imageloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An ImageView that shows the image of a URL through the app's Universal Image Loader. Its
 * display options (getOptionsBuilder) start with memory and disk caching on, and can be changed
 * before setImageUrl.
 */
public class ImageLoaderView extends ImageView {

    private final DisplayImageOptions.Builder mOptionsBuilder = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true);

    private ImageLoadingListener mListener;

    public ImageLoaderView(Context context) {
        super(context);
    }

    public ImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DisplayImageOptions.Builder getOptionsBuilder() {
        return mOptionsBuilder;
    }

    /**
     * Told about the loads that later setImageUrl calls start.
     */
    public void setImageLoadingListener(ImageLoadingListener listener) {
        mListener = listener;
    }

    /**
     * The image shown while loading, for an empty URL and when loading fails.
     */
    public void setDefaultImage(int resId) {
        mOptionsBuilder.showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId);
    }

    /**
     * Shows the images cut to a circle.
     */
    public void displayCircle() {
        mOptionsBuilder.displayer(new CircleBitmapDisplayer());
    }

    public void setImageUrl(String url) {
        ImageLoader.getInstance().displayImage(url, this, mOptionsBuilder.build(), mListener);
    }
}
