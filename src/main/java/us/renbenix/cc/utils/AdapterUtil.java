/*
 * Reads the device model and OS release once at class load, and sets a flag only when both match
 * exactly.
 */
package us.renbenix.cc.utils;

import android.os.Build;

/**
 * 适配相关工具类
 */
public class AdapterUtil {
    public static final String MODEL = Build.MODEL;
    public static final String RELEASE = Build.VERSION.RELEASE;
    /**
     * 三星I9100 (SHW-M250S, Android 4.0.3)
     */
    public static final boolean IS_SAMSUNG_I9100 = MODEL.equals("SHW-M250S") && RELEASE.equals("4.0.3");

}
