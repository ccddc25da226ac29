package us.renbenix.edit.sdk.core.utils;

import us.renbenix.edit.sdk.core.util.Logger2;

/**
 * The render strategies' log.
 */
public class SdkLog {
    public static void i(String tag, String msg) {
        Logger2.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.e(tag, msg);
    }
}
