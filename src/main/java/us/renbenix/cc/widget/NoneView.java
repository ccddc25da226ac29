package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The empty placeholder row (ui.view.NoneView: takes no room, draws nothing) under the name the
 * older adapters use.
 */
public class NoneView extends us.renbenix.cc.ui.view.NoneView {

    public NoneView(Context context) {
        super(context);
    }

    public NoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
