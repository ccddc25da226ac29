package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The input field with a fork (ui.widget.ForkEditText) under the name the older screens use.
 */
public class ForkEditText extends us.renbenix.cc.ui.widget.ForkEditText {

    public ForkEditText(Context context) {
        super(context);
    }

    public ForkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
