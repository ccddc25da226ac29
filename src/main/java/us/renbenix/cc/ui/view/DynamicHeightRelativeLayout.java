/*
 * A relative layout whose height follows its width by a set ratio. setHeightRatio stores the ratio
 * and requests layout. A positive ratio turns both dimensions into exact specs before the normal
 * RelativeLayout measuring runs.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DynamicHeightRelativeLayout extends RelativeLayout {
    private double mHeightRatio;

    public DynamicHeightRelativeLayout(Context context) {
        super(context);
    }

    public DynamicHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        if (mHeightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((double) width * mHeightRatio);
            // Passing EXACTLY specs to super, rather than only setting the measured size, lets
            // RelativeLayout still measure and place its children inside the fixed box. For
            // example, width 400 with ratio 0.75 gives 400 by 300.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(double ratio) {
        // Only a changed ratio triggers a new layout.
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }
}
