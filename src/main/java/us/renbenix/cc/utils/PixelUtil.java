package us.renbenix.cc.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts sizes given in dp to pixels of the current screen.
 */
public final class PixelUtil {

    private PixelUtil() {
    }

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
