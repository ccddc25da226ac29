package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo of a feed item: loaded from the server (or the local file while it uploads), tapped
 * and double-tapped like any GestureDetectorImageView, and dimmed by its mask while the upload
 * runs.
 */
public class FeedUserDownLoadImageView extends GestureDetectorImageView {

    public FeedUserDownLoadImageView(Context context) {
        super(context);
    }

    public FeedUserDownLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedUserDownLoadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
