/*
 * An image view whose height follows its width by a set ratio. setHeightRatio stores the ratio and
 * requests layout, and onMeasure uses it whenever it is positive; otherwise
 * GestureDetectorImageView measures as usual.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class DynamicHeightImageView extends GestureDetectorImageView {
    private double mHeightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public double getHeightRatio() {
        return mHeightRatio;
    }

    /**
     * if ratio > 0, it use the ratio to measure the view
     * elsewise, nothing changes
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and the height is truncated: width
        // 300 with ratio 1.5 gives 450.
        if (mHeightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((double) width * mHeightRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(double ratio) {
        // An unchanged ratio skips requestLayout and so avoids a needless layout pass.
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }
}
