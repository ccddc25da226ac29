/*
 * A FrameLayout that ignores the height its parent offers. For example, a 180-pixel-wide slot
 * gives a 180-pixel-tall item, whatever height spec the parent passes.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WaterPalzaItemView extends FrameLayout {
    public WaterPalzaItemView(Context context) {
        super(context);
    }

    public WaterPalzaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterPalzaItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Uses the width spec for both dimensions to keep the item square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
