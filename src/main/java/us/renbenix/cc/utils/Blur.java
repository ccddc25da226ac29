package us.renbenix.cc.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurred copies of bitmaps, for soft backgrounds behind covers.
 */
public final class Blur {

    private Blur() {
    }

    /** A blurred copy of the bitmap, of the same size; the bitmap itself is left as it is. */
    public static Bitmap fastblur(Context context, Bitmap bitmap, int radius) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        BitmapUtil.blur(copy, radius);
        return copy;
    }
}
