package us.renbenix.common.util;

import android.content.Context;

/**
 * Network facts (us.renbenix.common.network.NetworkUtil under this package's name).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * @return true when a network connection is up
     */
    public static boolean isNetworkAvailable(Context context) {
        return us.renbenix.common.network.NetworkUtil.isNetworkAvailable(context);
    }
}
