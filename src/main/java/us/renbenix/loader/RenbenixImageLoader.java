package us.renbenix.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import us.renbenix.loader.core.LoaderImageLoader;

/**
 * Loads one image, built up as a request: RenbenixImageLoader.create(url), then its size, its
 * placeholder, how it is displayed, and into(view) to show it, or load() to fetch it only. The
 * work is handed on to Universal Image Loader (the loader's own instance, LoaderImageLoader), with
 * a memory cache and a disk cache in the folder given to init.
 * <p>
 * A size asks the image server for a thumbnail of that size: an http(s) URL gets the image
 * server's "imageView2/1/w/W/h/H" query, and the thumbnail is cached under that URL, which is
 * what getQiniuDiskCachePath(url, w, h) looks up.
 * <p>
 * Display modes: 1 plain, 2 fading in (over the fade duration), 7 a circle, 9 a circle with a
 * border (borderWidth its width in dp, borderColor its colour, alpha the image's opacity), 10
 * blurred (displayParam the blur radius in pixels).
 */
public class RenbenixImageLoader {

    public static final int MODE_PLAIN = 1;
    public static final int MODE_FADE_IN = 2;
    public static final int MODE_CIRCLE = 7;
    public static final int MODE_CIRCLE_BORDER = 9;
    public static final int MODE_BLUR = 10;

    private static final int DEFAULT_FADE_DURATION = 500;
    private static final int DEFAULT_BLUR_RADIUS = 10;

    /**
     * The URI last requested for each view, so that getDiskCachePath finds what the view shows.
     */
    private static final Map<View, String> sViewUris = new WeakHashMap<View, String>();

    private final String mUrl;
    private int mWidth;
    private int mHeight;
    private Drawable mPlaceholder;
    private int mPlaceholderRes;
    private int mDisplayMode = MODE_PLAIN;
    private int mFadeDuration = DEFAULT_FADE_DURATION;
    private int mDisplayParam;
    private float mBorderWidth = 1f;
    private Integer mBorderColor;
    private float mAlpha = 1f;
    private ImageScaleType mScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    private ImageLoadingListener mListener;

    private RenbenixImageLoader(String url) {
        mUrl = url;
    }

    /**
     * Sets up the loader with its disk cache folder; later calls keep the first setup.
     */
    public static void init(Context context, String diskCacheDir) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCache(new UnlimitedDiskCache(new File(diskCacheDir), null, new Md5FileNameGenerator()))
                .build();
        LoaderImageLoader.getInstance().init(config);
    }

    public static RenbenixImageLoader create(String url) {
        return new RenbenixImageLoader(url);
    }

    public static void clearDiskCache() {
        LoaderImageLoader.getInstance().clearDiskCache();
    }

    /**
     * The cached file of the image as fetched without a size, or "" when it is not cached.
     */
    public static String getQiniuDiskCachePath(String url) {
        return cachedPath(url);
    }

    /**
     * The cached file of the image as fetched at this size, or "" when it is not cached.
     */
    public static String getQiniuDiskCachePath(String url, int width, int height) {
        return cachedPath(sizedUri(url, width, height));
    }

    /**
     * The cached file of the image as last requested for the view (or as fetched without a size
     * when the view was given another image), or "" when it is not cached.
     */
    public static String getDiskCachePath(String url, ImageView view) {
        String uri;
        synchronized (sViewUris) {
            uri = sViewUris.get(view);
        }
        if (uri == null || url == null || !uri.startsWith(url)) {
            uri = url;
        }
        return cachedPath(uri);
    }

    private static String cachedPath(String uri) {
        if (uri == null || !LoaderImageLoader.getInstance().isInited()) {
            return "";
        }
        File file = LoaderImageLoader.getInstance().getDiskCache().get(uri);
        return file != null && file.exists() ? file.getAbsolutePath() : "";
    }

    /**
     * The URL of the image server's thumbnail of that size; other URLs (files, assets) and URLs
     * that already ask for a thumbnail stay as they are.
     */
    static String sizedUri(String url, int width, int height) {
        if (url == null || width <= 0 || height <= 0 || url.contains("imageView2/")) {
            return url;
        }
        String lower = url.toLowerCase(Locale.US);
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&')
                + String.format(Locale.US, "imageView2/1/w/%d/h/%d", width, height);
    }

    // ---- size

    public RenbenixImageLoader size(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public RenbenixImageLoader resize(int width, int height) {
        return size(width, height);
    }

    // ---- placeholder, shown while loading, for an empty URL and on failure

    public RenbenixImageLoader placeholder(Drawable placeholder) {
        mPlaceholder = placeholder;
        mPlaceholderRes = 0;
        return this;
    }

    public RenbenixImageLoader placeholder(int placeholderRes) {
        mPlaceholderRes = placeholderRes;
        mPlaceholder = null;
        return this;
    }

    public RenbenixImageLoader setPlaceholder(Drawable placeholder) {
        return placeholder(placeholder);
    }

    // ---- display mode and its parameters

    public RenbenixImageLoader displayMode(int displayMode) {
        mDisplayMode = displayMode;
        return this;
    }

    public RenbenixImageLoader displayType(int displayMode) {
        return displayMode(displayMode);
    }

    public RenbenixImageLoader mode(int displayMode) {
        return displayMode(displayMode);
    }

    public RenbenixImageLoader setDisplayMode(int displayMode) {
        return displayMode(displayMode);
    }

    public RenbenixImageLoader displayParam(int param) {
        mDisplayParam = param;
        return this;
    }

    public RenbenixImageLoader fadeDuration(int fadeDuration) {
        mFadeDuration = fadeDuration;
        return this;
    }

    public RenbenixImageLoader fadeIn(int fadeDuration) {
        return fadeDuration(fadeDuration);
    }

    public RenbenixImageLoader setFadeInDuration(int fadeDuration) {
        return fadeDuration(fadeDuration);
    }

    public RenbenixImageLoader borderWidth(float borderWidthDp) {
        mBorderWidth = borderWidthDp;
        return this;
    }

    public RenbenixImageLoader alpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    public RenbenixImageLoader borderColor(int borderColor) {
        mBorderColor = borderColor;
        return this;
    }

    // ---- decoding

    public RenbenixImageLoader scaleType(ImageScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    /**
     * How the image is scaled down while decoding, by the ordinal of Universal Image Loader's
     * ImageScaleType.
     */
    public RenbenixImageLoader scaleType(int scaleType) {
        return scaleType(ImageScaleType.values()[scaleType]);
    }

    // ---- listener and start

    public RenbenixImageLoader setListener(ImageLoadingListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Shows the image in the view: as its picture for an ImageView, else as its background.
     */
    public void into(View view) {
        final String uri = sizedUri(mUrl, mWidth, mHeight);
        ImageAware aware;
        if (view instanceof ImageView) {
            aware = new ImageViewAware((ImageView) view);
        } else {
            aware = new BackgroundAware(view);
        }
        synchronized (sViewUris) {
            sViewUris.put(view, uri);
        }
        LoaderImageLoader.getInstance().displayImage(uri, aware, buildOptions(view.getContext()), targetSize(),
                mListener, null);
    }

    /**
     * Fetches the image into the caches without showing it; the listener hears the outcome.
     */
    public void load() {
        LoaderImageLoader.getInstance().loadImage(sizedUri(mUrl, mWidth, mHeight), targetSize(), buildOptions(null), mListener);
    }

    private ImageSize targetSize() {
        return mWidth > 0 && mHeight > 0 ? new ImageSize(mWidth, mHeight) : null;
    }

    private DisplayImageOptions buildOptions(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(mScaleType);
        if (mPlaceholder != null) {
            builder.showImageOnLoading(mPlaceholder).showImageForEmptyUri(mPlaceholder).showImageOnFail(mPlaceholder);
        } else if (mPlaceholderRes != 0) {
            builder.showImageOnLoading(mPlaceholderRes).showImageForEmptyUri(mPlaceholderRes)
                    .showImageOnFail(mPlaceholderRes);
        }
        switch (mDisplayMode) {
            case MODE_FADE_IN:
                builder.displayer(new FadeInBitmapDisplayer(mFadeDuration));
                break;
            case MODE_CIRCLE:
                builder.displayer(new CircleDisplayer(null, 0f));
                break;
            case MODE_CIRCLE_BORDER:
                float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
                builder.displayer(new AlphaDisplayer(new CircleDisplayer(mBorderColor, mBorderWidth * density), mAlpha));
                break;
            case MODE_BLUR:
                builder.postProcessor(new BlurProcessor(mDisplayParam > 0 ? mDisplayParam : DEFAULT_BLUR_RADIUS));
                builder.displayer(new SimpleBitmapDisplayer());
                break;
            default:
                builder.displayer(new SimpleBitmapDisplayer());
                break;
        }
        return builder.build();
    }

    /**
     * Shows the image as a view's background.
     */
    private static final class BackgroundAware extends ViewAware {

        BackgroundAware(View view) {
            super(view);
        }

        @Override
        protected void setImageDrawableInto(Drawable drawable, View view) {
            view.setBackgroundDrawable(drawable);
        }

        @Override
        protected void setImageBitmapInto(Bitmap bitmap, View view) {
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /**
     * Shows the image cut to a circle in any view, as its picture or its background.
     */
    private static final class CircleDisplayer extends CircleBitmapDisplayer {

        CircleDisplayer(Integer strokeColor, float strokeWidth) {
            super(strokeColor, strokeWidth);
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            imageAware.setImageDrawable(new CircleDrawable(bitmap, strokeColor, strokeWidth));
        }
    }

    /**
     * Displays with another displayer, then sets the view's opacity.
     */
    private static final class AlphaDisplayer implements BitmapDisplayer {

        private final BitmapDisplayer mDisplayer;
        private final float mAlpha;

        AlphaDisplayer(BitmapDisplayer displayer, float alpha) {
            mDisplayer = displayer;
            mAlpha = alpha;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            mDisplayer.display(bitmap, imageAware, loadedFrom);
            View view = imageAware.getWrappedView();
            if (view != null) {
                view.setAlpha(mAlpha);
            }
        }
    }

    /**
     * Blurs the decoded image: a box blur run three times across and down, which comes close to
     * a Gaussian blur of the radius.
     */
    static final class BlurProcessor implements BitmapProcessor {

        private final int mRadius;

        BlurProcessor(int radius) {
            mRadius = radius;
        }

        @Override
        public Bitmap process(Bitmap src) {
            int w = src.getWidth();
            int h = src.getHeight();
            int[] pixels = new int[w * h];
            src.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, tmp, w, h, mRadius, true);
                boxBlur(tmp, pixels, w, h, mRadius, false);
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
            return out;
        }

        private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
            int lines = horizontal ? h : w;
            int len = horizontal ? w : h;
            for (int line = 0; line < lines; line++) {
                long a = 0, rr = 0, g = 0, b = 0;
                int count = 0;
                for (int i = -r; i <= r; i++) {
                    int p = in[index(line, clamp(i, len), w, horizontal)];
                    a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
                for (int i = 0; i < len; i++) {
                    out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (rr / count) << 16
                            | (int) (g / count) << 8 | (int) (b / count);
                    int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                    int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                    a += (pIn >>> 24) - (pOut >>> 24);
                    rr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                    g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                    b += (pIn & 0xff) - (pOut & 0xff);
                }
            }
        }

        private static int clamp(int i, int len) {
            return i < 0 ? 0 : (i >= len ? len - 1 : i);
        }

        private static int index(int line, int i, int w, boolean horizontal) {
            return horizontal ? line * w + i : i * w + line;
        }
    }
}
