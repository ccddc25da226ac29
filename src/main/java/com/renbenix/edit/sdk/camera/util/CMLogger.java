package com.renbenix.edit.sdk.camera.util;

import android.util.Log;

/**
 * Log of the camera module: every tag gets the "camera:" prefix so its lines can be filtered
 * together.
 */
public class CMLogger {

    private static final String PREFIX = "camera:";

    public static int v(String tag, String msg) {
        return Log.v(PREFIX + tag, msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(PREFIX + tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(PREFIX + tag, msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(PREFIX + tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(PREFIX + tag, msg);
    }
}
