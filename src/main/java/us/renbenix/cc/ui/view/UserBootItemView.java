/*
 * A FrameLayout measured with its width spec used for both dimensions, so its height follows its
 * width.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UserBootItemView extends FrameLayout{
    public UserBootItemView(Context context) {
        super(context);
    }

    public UserBootItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserBootItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too; for example, an exact width of 300 px
        // gives an exact height of 300 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
