package com.renbenix.Camera360Lib.utils;

import android.graphics.BitmapFactory;

/**
 * Bitmap decoding helpers.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decoding options for the image file that shrink it by a power of two until its longer side
     * is no more than maxSide pixels (e.g. 3000x4000 with 640 gives a sample size of 4).
     */
    public static BitmapFactory.Options getDecodeOptions(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (maxSide > 0 && longer / sample > maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return options;
    }
}
