/*
 * Divider view with a fixed background colour set by every constructor and a fixed height.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CCDividerView extends View {
    private static final int COLOR = 0xffe5e5e5;
    private static final int HEIGHT = 1;

    public CCDividerView(Context context) {
        super(context);
        setBackgroundColor(COLOR);
    }

    public CCDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLOR);
    }

    public CCDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 1 px whatever the layout requests; width is measured
        // normally from the given spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.EXACTLY));
    }
}
