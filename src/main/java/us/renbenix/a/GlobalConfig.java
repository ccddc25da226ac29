/*
 * Holds process-wide settings in public static fields: init sets all four together, and reset
 * clears the three object references.
 */
package us.renbenix.a;

import android.content.Context;

import us.renbenix.a.b.Options;

public class GlobalConfig {

    /**
     * 应用的 Context
     */
    public static Context appContext;

    public static boolean enabled;

    public static Options options;

    public static String appKey;

    /**
     * Leaves enabled at its last value, so code that reads it after reset still sees the setting
     * from the most recent init.
     */
    public static void reset() {
        appContext = null;
        options = null;
        appKey = null;
    }

    public static void init(Context appContext, boolean enabled, Options options, String appKey) {
        GlobalConfig.appContext = appContext;
        GlobalConfig.enabled = enabled;
        GlobalConfig.options = options;
        GlobalConfig.appKey = appKey;
    }
}
