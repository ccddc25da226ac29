/*
 * Calls the loading image view's displayCircle in each of the three constructors, so an instance
 * made in code or inflated from a layout shows its picture round from the start.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view that shows its picture as a circle (avatars).
 */
public class CircleImageView extends CCImageLoaderView {

    public CircleImageView(Context context) {
        super(context);
        displayCircle();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayCircle();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        displayCircle();
    }
}
