package us.renbenix.cc.album.view;

import android.content.Context;
import android.util.AttributeSet;

import us.renbenix.cc.widget.GestureDetectorImageView;

/**
 * The older screens' grid picture whose height follows its width by a ratio (1.0 square, 1.2 a
 * little taller), so that a staggered grid gets cells of varied heights; it reads taps like its
 * base. A ratio of 0 measures as a plain image.
 */
public class CCDynamicHeightImageView extends GestureDetectorImageView {
    private double mHeightRatio;

    public CCDynamicHeightImageView(Context context) {
        super(context);
    }

    public CCDynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width * mHeightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
