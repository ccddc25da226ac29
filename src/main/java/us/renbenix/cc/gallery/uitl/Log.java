/*
 * Thin wrappers over android.util.Log that prefix every tag, so tag "SlotView" is logged as
 * "gallery:SlotView"; each returns the platform call's result.
 */
package us.renbenix.cc.gallery.uitl;

/**
 * Log of the local gallery: every tag gets the "gallery:" prefix.
 */
public class Log {
    /**
     * Added to every tag, so filtering on this prefix catches all gallery output.
     */
    private static final String PREFIX = "gallery:";

    public static int v(String tag, String msg) {
        return android.util.Log.v(PREFIX + tag, msg);
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(PREFIX + tag, msg);
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(PREFIX + tag, msg);
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(PREFIX + tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return android.util.Log.w(PREFIX + tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(PREFIX + tag, msg);
    }
}
