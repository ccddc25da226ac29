package us.renbenix.cc.common.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Shrinks a photo before it is uploaded.
 */
public final class LimitUploadPictureSize {

    private LimitUploadPictureSize() {
    }

    /**
     * The photo at path, upright (its EXIF orientation applied) and scaled down, never up, so that
     * its shorter side is at most shortLimit and its longer side at most longLimit; null when it
     * can't be decoded.
     */
    public static Bitmap scaleUploadPicture(String path, int shortLimit, int longLimit) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = scale(width, height, shortLimit, longLimit);
        int sample = 1;
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float rest = scale(decoded.getWidth(), decoded.getHeight(), shortLimit, longLimit);
        Matrix matrix = new Matrix();
        matrix.postScale(rest, rest);
        int rotation = rotation(path);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (rest == 1f && rotation == 0) {
            return decoded;
        }
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    /** The factor (at most 1) that brings width × height within the limits. */
    static float scale(int width, int height, int shortLimit, int longLimit) {
        int shorter = Math.min(width, height);
        int longer = Math.max(width, height);
        return Math.min(1f, Math.min(shortLimit / (float) shorter, longLimit / (float) longer));
    }

    private static int rotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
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
}
