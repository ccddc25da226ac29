package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view as high as it is wide (album covers in a grid).
 */
public class CCSquareImageVIew extends CCImageLoaderView {

    public CCSquareImageVIew(Context context) {
        super(context);
    }

    public CCSquareImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCSquareImageVIew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
