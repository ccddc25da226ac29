package com.renbenix.edit.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Image and view helpers of the edit SDK.
 */
public class ToolUtils {

    /**
     * The effect-name locale of the device, e.g. "zh_CN" or "en_US".
     */
    public static String getZhCN() {
        return LocaleSupport.getLocaleString(Locale.getDefault());
    }

    /**
     * A file named name in the edit SDK's folder of the app cache.
     */
    public static String getCompositeDiskCachePath(Context context, String name) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(new File(dir, "composite"), name).getAbsolutePath();
    }

    public static int getViewWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * The longer side of the image at path, 0 when it cannot be read.
     */
    public static int getMaxSize(String path) {
        BitmapFactory.Options options = decodeBounds(path);
        return Math.max(0, Math.max(options.outWidth, options.outHeight));
    }

    /**
     * Clockwise rotation in degrees that the image's EXIF orientation asks for.
     */
    public static int getRotatedDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The image at path, upright, subsampled so its shorter side stays at least minSize.
     */
    public static Bitmap getMinSizeBitmap(String path, int minSize) {
        BitmapFactory.Options options = decodeBounds(path);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        if (shortSide <= 0) {
            return null;
        }
        return decode(path, sampleSize(shortSide, minSize));
    }

    /**
     * The image at path, upright, subsampled so its longer side stays at least neededSize.
     */
    public static Bitmap getBitmap(String path, int neededSize) {
        BitmapFactory.Options options = decodeBounds(path);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        return decode(path, sampleSize(longSide, neededSize));
    }

    private static int sampleSize(int side, int wanted) {
        int sample = 1;
        while (wanted > 0 && side / (sample * 2) >= wanted) {
            sample *= 2;
        }
        return sample;
    }

    private static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static Bitmap decode(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degree = getRotatedDegree(path);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
