/*
 * Reads Build.VERSION.SDK_INT once, when the class loads, into constant flags that callers test
 * instead of comparing levels themselves.
 */
package com.renbenix.edit.sdk.camera.util;

import android.os.Build;

/**
 * Platform levels the camera code branches on.
 */
public class ApiHelper {
    /**
     * Each flag uses >=, so it is true at the named level itself and every later one.
     */
    public static final boolean AFTER_GINGERBREAD = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    public static final boolean AFTER_HONEYCOMB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean AFTER_ICE_CREAM_SANDWICH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean AFTER_ICE_CREAM_SANDWICH_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
}
