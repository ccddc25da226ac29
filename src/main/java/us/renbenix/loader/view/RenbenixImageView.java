package us.renbenix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that RenbenixImageLoader shows its images in.
 */
public class RenbenixImageView extends ImageView {

    public RenbenixImageView(Context context) {
        super(context);
    }

    public RenbenixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
