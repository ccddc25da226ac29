/*
 * Answers whether the device has a connected active network, through ConnectivityManager.
 */
package us.renbenix.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network facts.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * @return true when a network connection is up
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing ConnectivityManager or no active network each give false
        // rather than an exception.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
