package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import us.renbenix.cc.utils.BitmapUtil;

/**
 * A loading image view that can show its picture blurred, as a soft background behind a cover or
 * an avatar.
 */
public class CCGaussianBlurImageView extends CCImageLoaderView {

    /** The picture is blurred at this width (its height in proportion), then stretched. */
    private static final int BLUR_WIDTH = 80;
    private static final float BLUR_RADIUS = 5f;

    private boolean mShowBlur;

    public CCGaussianBlurImageView(Context context) {
        super(context);
    }

    public CCGaussianBlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCGaussianBlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Applies to pictures set from now on. */
    public void setShowBlur(boolean showBlur) {
        mShowBlur = showBlur;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (mShowBlur && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int height = Math.max(1, BLUR_WIDTH * bitmap.getHeight() / bitmap.getWidth());
            bitmap = BitmapUtil.fastblur(bitmap, BLUR_WIDTH, height, BLUR_RADIUS);
        }
        super.setImageBitmap(bitmap);
    }
}
