package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The length-limited text field (ui.view.LimitNumEditText, with its OnTextCountChangeListener)
 * under the name the older screens use.
 */
public class LimitNumEditText extends us.renbenix.cc.ui.view.LimitNumEditText {

    public LimitNumEditText(Context context) {
        super(context);
    }

    public LimitNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
