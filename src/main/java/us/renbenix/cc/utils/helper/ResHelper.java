package us.renbenix.cc.utils.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import us.renbenix.cc.CCApplication;

/**
 * Resources of the application, for code that holds no context of its own.
 */
public final class ResHelper {

    private ResHelper() {
    }

    private static Resources resources() {
        return CCApplication.getAppContext().getResources();
    }

    public static String getString(int resId) {
        return resources().getString(resId);
    }

    /** A dimension in pixels. */
    public static float getDimen(int resId) {
        return resources().getDimension(resId);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = resources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = resources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The height of the system status bar, 0 where the system names none. */
    public static int getStatusBarHeight() {
        Resources resources = resources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
