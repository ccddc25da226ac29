/*
 * An image view whose height always follows from its given width divided by a width-to-height rate
 * (default 1, square), ignoring the height spec.
 */
package com.renbenix.edit.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import us.renbenix.framework.ui.imageloader.ImageLoaderView;

public class FixedRateImageLoaderView extends ImageLoaderView {

    private float mRate = 1;

    public FixedRateImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRateImageLoaderView(Context context) {
        this(context, null);
    }

    /**
     * 宽高比率
     *
     * @param rate width divided by height
     */
    public void setRate(float rate) {
        mRate = rate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: rate 1.5 and width 900 give height 600; the fraction is truncated by the int
        // cast.
        int height = (int) (width / mRate);
        // super.onMeasure is not called, so the parent's height constraint has no effect.
        setMeasuredDimension(width, height);
    }
}
