/*
 * Static wrappers over android.util.Log that put "albumTag:" before every tag, so all messages
 * from this code share one filterable prefix. Each method passes its message and throwable through
 * unchanged and returns whatever the matching Log call returns.
 */
package com.renbenix.edit.sdk.gallery.util;

import android.util.Log;

/**
 * 自定义LOG类库
 */
public class GMLogger {

    public static int v(String tag, String msg) {
        return Log.v("albumTag:"+tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return Log.v("albumTag:"+tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        return Log.d("albumTag:"+tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return Log.d("albumTag:"+tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return Log.i("albumTag:"+tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Log.i("albumTag:"+tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return Log.w("albumTag:"+tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w("albumTag:"+tag, msg, tr);
    }

    /**
     * Logs only the throwable, with no message, through Log's matching overload.
     */
    public static int w(String tag, Throwable tr) {
        return Log.w("albumTag:"+tag, tr);
    }

    public static int e(String tag, String msg) {
        return Log.e("albumTag:" + tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e("albumTag:" + tag, msg, tr);
    }
}
