package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image view with rounded corners and a count text over its dimmed picture
 * (widget.RoundedImageView) under the name the newer screens use.
 */
public class RoundedImageView extends us.renbenix.cc.widget.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
