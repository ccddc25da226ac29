package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The app's toast (ui.widget.CCToast, with its static show methods) under the name the older
 * screens use.
 */
public class CCToast extends us.renbenix.cc.ui.widget.CCToast {

    public CCToast(Context context, int resId, int duration) {
        super(context, resId, duration);
    }

    public CCToast(Context context, CharSequence text, Drawable icon) {
        super(context, text, icon);
    }
}
