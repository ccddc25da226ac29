package com.renbenix.edit.sdk.gallery.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.Toast;

import com.renbenix.edit.sdk.R;

/**
 * Small checks and helpers of the gallery.
 */
public class Utils {

    public static void assertTrue(boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    }

    public static int compare(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Names of the user's albums go to the log only as a hash.
     */
    public static String maskDebugInfo(Object info) {
        if (info == null) {
            return null;
        }
        return "****" + Integer.toHexString(info.toString().hashCode());
    }

    /**
     * {alpha, red, green, blue}, each 0..1.
     */
    public static float[] intColorToFloatARGBArray(int from) {
        return new float[]{Color.alpha(from) / 255f, Color.red(from) / 255f,
                Color.green(from) / 255f, Color.blue(from) / 255f};
    }

    /**
     * Whether the photo at path cannot be edited (a GIF, unreadable, or twice as long as wide);
     * if so the user is told.
     */
    public static boolean notifyInCannotEdited(String path, Context context) {
        boolean cannot = path == null || path.toLowerCase().endsWith(".gif");
        if (!cannot) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int shortSide = Math.min(options.outWidth, options.outHeight);
            cannot = shortSide <= 0 || (float) longSide / shortSide >= 2;
        }
        if (cannot) {
            Toast.makeText(context, R.string.composite_sdk_photo_not_supported, Toast.LENGTH_SHORT).show();
        }
        return cannot;
    }
}
