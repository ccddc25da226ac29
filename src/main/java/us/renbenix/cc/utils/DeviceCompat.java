/*
 * Works out device and OS-release flags once when the class loads, by matching the model and
 * release strings, so callers can special-case those phones.
 */
package us.renbenix.cc.utils;

import android.os.Build;

public class DeviceCompat {
    private static final String MODEL = Build.MODEL;
    private static final String RELEASE = Build.VERSION.RELEASE;


    /** 判断手机版本代码块 */
    public static final boolean IS_C8812E = "HUAWEI C8812E".equals(MODEL) && "4.0.4".equals(RELEASE);
    public static final boolean IS_U9508 = "HUAWEI U9508".equals(MODEL) && "4.0.4".equals(RELEASE);
    public static final boolean IS_ANDROID_404 = "4.0.4".equals(RELEASE);
    public static final boolean IS_ANDROID_403 = "4.0.3".equals(RELEASE);
    /**
     * Accepts any model name that ends in XT910, not only an exact match, but still requires
     * release 4.0.4.
     */
    public static final boolean IS_XT910 = MODEL.endsWith("XT910") && "4.0.4".equals(RELEASE);
}
