package us.renbenix.cc.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.Locale;


/**
 * View helpers of the newer screens: the delayed clickability of ViewUtils, pictures and avatars
 * loaded through Universal Image Loader (set up by CCApplication), and the sliding panels.
 */
public class ViewUtils extends us.renbenix.cc.gallery.uitl.ViewUtils {

    /** Display mode 7 draws the picture as a circle; other modes are passed to the image server. */
    private static final int MODE_CIRCLE = 7;
    private static final int DEFAULT_AVATAR = us.renbenix.cc.R.drawable.ico_default_head;

    /**
     * Shows the picture at url in the view. For pictures on the image server, width and height
     * (when above 0) ask it for a picture of that size: mode 1 crops to exactly that size, mode 2
     * fits within it (its imageView2 modes); mode 7 shows the picture as a circle. A local path
     * is read as a file. The placeholder shows until the picture is there.
     */
    public static void showImage(ImageView imageView, String url, int mode, Drawable placeholder,
                                 int width, int height) {
        DisplayImageOptions.Builder options = baseOptions()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .displayer(mode == MODE_CIRCLE ? new CircleBitmapDisplayer() : new SimpleBitmapDisplayer());
        String uri = toUri(url);
        if (isRemote(uri) && width > 0 && height > 0 && mode != MODE_CIRCLE && !uri.contains("?")) {
            uri = uri + String.format(Locale.US, "?imageView2/%d/w/%d/h/%d", mode, width, height);
        }
        ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), options.build(),
                size, null, null);
    }

    public static void showCirCleAvatar(ImageView imageView, String url) {
        showRingAvatar(imageView, url, DEFAULT_AVATAR, 0, 0, Color.TRANSPARENT);
    }

    /** The avatar as a circle, asked of the image server at size × size pixels. */
    public static void showCirCleAvatar(ImageView imageView, String url, int size) {
        displayAvatar(imageView, url, DEFAULT_AVATAR, size, new CircleBitmapDisplayer());
    }

    /** A round avatar in a 2dp white ring. */
    public static void showRingAvatar(ImageView imageView, String url) {
        showRingAvatar(imageView, url, DEFAULT_AVATAR, 2, 0, Color.WHITE);
    }

    /**
     * A round avatar in a ring of ringWidth dp and ringColor, ringPadding dp inside the view's
     * edges; defaultRes (0 for the default head) shows until it is loaded or when there is none.
     */
    public static void showRingAvatar(ImageView imageView, String url, int defaultRes, int ringWidth,
                                      int ringPadding, int ringColor) {
        if (ringPadding > 0) {
            int padding = (int) PixelUtil.dp2px(ringPadding);
            imageView.setPadding(padding, padding, padding, padding);
        }
        CircleBitmapDisplayer displayer = ringWidth > 0
                ? new CircleBitmapDisplayer(ringColor, PixelUtil.dp2px(ringWidth))
                : new CircleBitmapDisplayer();
        displayAvatar(imageView, url, defaultRes != 0 ? defaultRes : DEFAULT_AVATAR, 0, displayer);
    }

    /** The avatar as it is (square), asked of the image server at size × size pixels. */
    public static void showAvatar(ImageView imageView, String url, int size) {
        displayAvatar(imageView, url, DEFAULT_AVATAR, size, new SimpleBitmapDisplayer());
    }

    /**
     * Slides the view down out of sight below its place, then hides it and puts it back, ready to
     * be shown again.
     */
    public static void hideViewFromBottom(final View view) {
        final float start = view.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, start + view.getHeight());
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setTranslationY(start);
            }
        });
        animator.start();
    }

    private static void displayAvatar(ImageView imageView, String url, int defaultRes, int size,
                                      com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer) {
        DisplayImageOptions options = baseOptions()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .displayer(displayer)
                .build();
        String uri = toUri(url);
        if (isRemote(uri) && size > 0 && !uri.contains("?")) {
            uri = uri + String.format(Locale.US, "?imageView2/1/w/%d/h/%d", size, size);
        }
        ImageSize imageSize = size > 0 ? new ImageSize(size, size) : null;
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), options, imageSize,
                null, null);
    }

    private static DisplayImageOptions.Builder baseOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }

    /** An absolute path becomes a file uri; empty stays null (the empty-uri picture shows). */
    private static String toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.startsWith("/") ? "file://" + url : url;
    }

    private static boolean isRemote(String uri) {
        return uri != null && (uri.startsWith("http://") || uri.startsWith("https://"));
    }
}
