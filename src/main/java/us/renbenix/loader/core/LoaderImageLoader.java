package us.renbenix.loader.core;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The loader's own Universal Image Loader instance, apart from the one the rest of the app
 * configures; RenbenixImageLoader.init sets it up.
 */
public class LoaderImageLoader extends ImageLoader {

    private static volatile LoaderImageLoader sInstance;

    protected LoaderImageLoader() {
    }

    public static LoaderImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (LoaderImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new LoaderImageLoader();
                }
            }
        }
        return sInstance;
    }
}
