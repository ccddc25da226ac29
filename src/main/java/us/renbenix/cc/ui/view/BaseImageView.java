/*
 * An ImageView that can cover its drawn content with a translucent color. The flag and the color
 * only change fields, so the result shows at the next draw.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseImageView extends ImageView {

    private boolean mDrawMask = false;
    /**
     * Default: black at alpha 60 out of 255.
     */
    private int mMaskColor = Color.argb(60, 0, 0, 0);

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawMask) {
            // Drawn after super, so the color lies on top of the image.
            canvas.drawColor(mMaskColor);
        }
    }

    public void setCanDrawMaskColor(boolean canDraw) {
        this.mDrawMask = canDraw;
    }

    public void setDrawMaskColor(int color) {
        this.mMaskColor = color;
    }
}
