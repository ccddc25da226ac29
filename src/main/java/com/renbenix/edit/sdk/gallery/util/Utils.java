package com.renbenix.edit.sdk.gallery.util;

/**
 * Small checks and helpers of the gallery.
 */
public class Utils {

    public static void assertTrue(boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    }

    public static int compare(long a, long b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Names of the user's albums go to the log only as a hash.
     */
    public static String maskDebugInfo(Object info) {
        if (info == null) {
            return null;
        }
        return "****" + Integer.toHexString(info.toString().hashCode());
    }
}
