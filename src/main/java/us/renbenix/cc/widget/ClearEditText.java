package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search field with a clear button (ui.view.ClearEditText) under the name the older screens
 * use.
 */
public class ClearEditText extends us.renbenix.cc.ui.view.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
