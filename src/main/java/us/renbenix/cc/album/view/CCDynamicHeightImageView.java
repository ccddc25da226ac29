package us.renbenix.cc.album.view;

import android.content.Context;
import android.util.AttributeSet;

import us.renbenix.cc.widget.GestureDetectorImageView;

/* TEMP: to be written for real from its callers (placeholder so that the start compiles). */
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
