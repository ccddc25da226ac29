/*
 * Static helpers for the camera module that share one application context set by init; before
 * init, display metrics come from the system resources, so the size helpers still work but
 * getContext returns null. Geometry helpers fit sizes and map camera driver coordinates to view
 * coordinates. File helpers name new JPEGs under the configured save path, write thumbnails, and
 * decode a small sample of the newest image for the thumbnail view.
 */
package com.renbenix.edit.sdk.camera.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.renbenix.edit.sdk.camera.entity.SizeInfo;
import com.renbenix.edit.sdk.camera.setting.CameraBusinessSettingModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the camera module: screen size and density, geometry, file names and thumbnails.
 */
public class CameraModuleUtil {
    /**
     * Target shorter side in pixels for decoded thumbnails; decodeThumbnail divides by it to
     * choose the sample size.
     */
    private static final int THUMBNAIL_SIDE = 160;
    private static Context sContext;

    public static void init(Context context) {
        // Stores the application context rather than the caller's, so this static field does not
        // keep a passed-in activity alive.
        sContext = context.getApplicationContext();
    }

    /**
     * The application context given to init, or null before.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Falls back to system-wide metrics when init has not run yet.
     */
    private static DisplayMetrics metrics() {
        return sContext != null ? sContext.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Screen size in pixels, portrait: the shorter side is the width.
     */
    public static SizeInfo getDisplaySize() {
        DisplayMetrics dm = metrics();
        // Sorting the two sides gives the same result in landscape: metrics of 1920x1080 give
        // width 1080 and height 1920.
        return new SizeInfo(Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels));
    }

    public static int dpToPixel(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(metrics().density * dp);
    }

    public static int clamp(int x, int min, int max) {
        // Both bounds are inclusive, and max is tested first.
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Fits size inside bound keeping its aspect ratio: 480x640 in 1080x1920 gives 1080x1440.
     */
    public static SizeInfo scaleSizeToBound(SizeInfo size, SizeInfo bound) {
        // The smaller ratio wins, so neither side exceeds the bound: 1080/480 = 2.25 and 1920/640
        // = 3, so the scale is 2.25.
        float scale = Math.min((float) bound.getWidth() / size.getWidth(),
                (float) bound.getHeight() / size.getHeight());
        return new SizeInfo(Math.round(size.getWidth() * scale), Math.round(size.getHeight() * scale));
    }

    /**
     * Matrix from camera driver coordinates (-1000..1000) to view coordinates.
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
                                     int viewWidth, int viewHeight) {
        // Each post call applies after the previous one, so the mirror and rotation happen in
        // driver space before scaling and shifting into the view.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        // Driver coordinates span 2000 units, so scaling by size/2000 and shifting by half the
        // view maps -1000 to 0 and 1000 to the view's full width or height.
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }

    public static void fadeOut(View view, float from, float to, long duration,
                               Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static String createJpegName(long dateTaken) {
        // The quoted IMG is literal, Locale.US keeps the digits ASCII in any device language, and
        // the time is formatted in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US);
        return format.format(new Date(dateTaken));
    }

    /**
     * Path of a new picture named title in the picture save folder, which is created if missing.
     */
    public static String generateFilepath(String title) {
        // The save folder is read from the business settings on every call, so a changed save path
        // applies to the next picture.
        File dir = new File(CameraBusinessSettingModel.instance().getPictureSavePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, title + ".jpg").getAbsolutePath();
    }

    public static void saveTo(File file, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes JPEG at quality 90; an IOException is only logged, and the stream is closed
            // in finally whether or not the open or the write fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            CMLogger.w("CameraModuleUtil", "save thumbnail fail: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public static Bitmap getLastThumbnail(File file) {
        return decodeThumbnail(file.getAbsolutePath());
    }

    /**
     * Thumbnail of the newest image in the media store, or null when there is none.
     */
    public static Bitmap getLastThumbnail(ContentResolver resolver) {
        // Sorts newest first by DATE_TAKEN and walks down the rows, skipping those whose file is
        // gone, so a deleted latest image yields the next one.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return decodeThumbnail(path);
                }
            }
        } finally {
            // The cursor is closed here even when the loop returns a thumbnail.
            cursor.close();
        }
        return null;
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.min(options.outWidth, options.outHeight);
        // An unreadable or missing file leaves the out sizes non-positive, so null is returned.
        if (side <= 0) {
            return null;
        }
        // Integer division picks the sample: a 1080-pixel short side gives 6, which the decoder
        // may round down to a power of two; sides under 320 give 1, which is full size.
        options.inSampleSize = Math.max(1, side / THUMBNAIL_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
