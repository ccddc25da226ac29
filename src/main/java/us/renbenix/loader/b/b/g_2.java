package us.renbenix.loader.b.b;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import us.renbenix.loader.b.b.a.b_2;
import us.renbenix.loader.b.b.f.a_2;

/**
 * The loader's own Universal Image Loader instance, apart from the one the rest of the app
 * configures; RenbenixImageLoader.init sets it up. a() returns it, a(uri, listener) loads an image
 * without showing it.
 */
public class g_2 extends ImageLoader {

    private static volatile g_2 sInstance;

    protected g_2() {
    }

    public static g_2 a() {
        if (sInstance == null) {
            synchronized (g_2.class) {
                if (sInstance == null) {
                    sInstance = new g_2();
                }
            }
        }
        return sInstance;
    }

    public void a(String uri, a_2 listener) {
        loadImage(uri, b(listener));
    }

    /**
     * Universal Image Loader's listener that reports to the loader's listener (or to none).
     */
    public static ImageLoadingListener b(final a_2 listener) {
        if (listener == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                b_2 reason = failReason == null ? null : new b_2(failReason.getType(), failReason.getCause());
                listener.onLoadingFailed(imageUri, view, reason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }
}
