/*
 * Forwards info, warning and error messages, each with a tag, to the core Logger; a warning goes
 * to its warn method.
 */
package us.renbenix.edit.sdk.core.utils;

import us.renbenix.edit.sdk.core.util.Logger;

/**
 * The render strategies' log.
 */
public class SdkLog {
    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
