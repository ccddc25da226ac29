package com.renbenix.Camera360Lib.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network facts.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The type of the active connection: "wifi", "mobile" (or another type name in lower case),
     * or "none" when there is none.
     */
    public static String getNetworkType(ConnectivityManager connectivity) {
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName().toLowerCase(java.util.Locale.US);
    }
}
