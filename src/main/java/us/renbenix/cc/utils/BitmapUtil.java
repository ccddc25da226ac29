package us.renbenix.cc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decoding within memory, crops and thumbnails, blur, and saving.
 */
public class BitmapUtil {

    /** Pictures are decoded at most this long on their longer side. */
    private static final int MAX_DECODE_SIDE = 1280;

    /**
     * The picture at the path, decoded at a power-of-two reduction that keeps its longer side
     * within 1280 pixels; null when it can't be decoded.
     */
    public static Bitmap loadAvailBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while ((longer + options.inSampleSize - 1) / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A drawable resource decoded no larger than needed for reqWidth × reqHeight. */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** A drawable resource decoded in 16-bit colour, which takes half the memory. */
    public static Bitmap getRGB565Bitmap(int resId, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * The largest power of two by which the picture can be reduced and still cover the wanted
     * size: 4000 × 3000 for 1000 × 1000 gives 2 (2000 × 1500), not 4 (1000 × 750).
     */
    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** The centred square of the bitmap (1:1). */
    public static Bitmap clipBitmap(Bitmap bitmap) {
        return clipBitmap(bitmap, 1, 1);
    }

    /**
     * The largest centred part of the bitmap whose width to height is ratioWidth to ratioHeight;
     * the bitmap itself when it already has that shape, null for null.
     */
    public static Bitmap clipBitmap(Bitmap bitmap, int ratioWidth, int ratioHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * ratioHeight / ratioWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * ratioWidth / ratioHeight);
        }
        if (cropWidth == width && cropHeight == height) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A size × size thumbnail: the bitmap scaled so its shorter side is size, then its centred
     * square.
     */
    public static Bitmap getThumbBitmap(Bitmap bitmap, int size) {
        int shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = size / (float) shorter;
        int width = Math.max(size, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(size, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap thumb = clipBitmap(scaled);
        if (thumb != scaled) {
            scaled.recycle();
        }
        return thumb;
    }

    /** The bitmap as JPEG bytes, recycling it afterwards when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * The bitmap scaled to width × height and blurred with the given radius (in pixels of the
     * scaled bitmap): a small size makes a soft background cheaply.
     */
    public static Bitmap fastblur(Bitmap bitmap, int width, int height, float radius) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap result = scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        blur(result, Math.round(radius));
        return result;
    }

    /**
     * Blurs the mutable bitmap in place: three box blurs of the given radius, across and down,
     * come close to a gaussian blur.
     */
    static void blur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** One box blur along rows (horizontal) or columns; edge pixels repeat past the border. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = src[index(line, clamp(i, length), w, horizontal)];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                int out = src[index(line, clamp(i - radius, length), w, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int position, int w, boolean horizontal) {
        return horizontal ? line * w + position : position * w + line;
    }

    private static int clamp(int position, int length) {
        return position < 0 ? 0 : (position >= length ? length - 1 : position);
    }

    /** Saves the bitmap as a JPEG among the temp files; its path, or null when it failed. */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(FileUtil.createPath(FileUtil.TYPE_TEMP, System.currentTimeMillis() + ".jpg"));
        return save(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * The picture to share: the photo at imagePath above a white band that names its author
     * ("@" and the user name), saved as a JPEG among the temp files.
     */
    public static String getShareImagePath(Context context, String imagePath, String userName) throws IOException {
        Bitmap photo = loadAvailBitmap(imagePath);
        if (photo == null) {
            throw new IOException("can't decode " + imagePath);
        }
        int width = photo.getWidth();
        int band = Math.max(24, width / 10);
        Bitmap share = Bitmap.createBitmap(width, photo.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(share);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(photo, 0, 0, null);
        photo.recycle();
        if (!TextUtils.isEmpty(userName)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(band * 0.4f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = share.getHeight() - band / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText("@" + userName, band * 0.3f, baseline, paint);
        }
        File file = new File(FileUtil.createPath(FileUtil.TYPE_TEMP, "share_" + System.currentTimeMillis() + ".jpg"));
        boolean saved = save(share, file);
        share.recycle();
        if (!saved) {
            throw new IOException("can't write " + file);
        }
        return file.getAbsolutePath();
    }

    private static boolean save(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Logger.e(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
