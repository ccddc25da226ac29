package us.renbenix.framework.ui.imageloader;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view that loads its image from a URL, as the edit screens name it.
 */
public class ImageLoaderView extends com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView {

    public ImageLoaderView(Context context) {
        super(context);
    }

    public ImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
