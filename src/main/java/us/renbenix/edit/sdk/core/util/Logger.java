/*
 * Thin wrappers over android.util.Log. Every method maps a null or empty tag to "EditCore". log
 * and debug both write at debug level, i and info at info level, warn at warn level, and e and
 * error at error level.
 */
package us.renbenix.edit.sdk.core.util;

import android.util.Log;

/**
 * The edit core's log, written to logcat under the given tag (or "EditCore" when it is empty).
 */
public class Logger {
    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? "EditCore" : tag;
    }

    public static void log(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), msg);
    }
}
