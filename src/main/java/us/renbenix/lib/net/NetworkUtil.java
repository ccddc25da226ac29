package us.renbenix.lib.net;

import android.content.Context;

/**
 * Network facts (us.renbenix.common.network.NetworkUtil under this package's name).
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * @return true when a network connection is up
     */
    public static boolean isNetworkAvailable(Context context) {
        return us.renbenix.common.network.NetworkUtil.isNetworkAvailable(context);
    }
}
