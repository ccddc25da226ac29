package us.renbenix.loader.b.b;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The loader's own Universal Image Loader instance, apart from the one the rest of the app
 * configures; RenbenixImageLoader.init sets it up. a() returns it.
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
}
