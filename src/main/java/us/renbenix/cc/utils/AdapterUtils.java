/*
 * Reads the device model and OS release once when the class loads, and flags one exact
 * model-and-release pair.
 */
package us.renbenix.cc.utils;

import android.os.Build;

public class AdapterUtils {
    public static final String MODEL = Build.MODEL;
    public static final String RELEASE = Build.VERSION.RELEASE;
    public static final boolean IS_SAMSUNG_I9100 = MODEL.equals("SHW-M250S") && RELEASE.equals("4.0.3");
}
