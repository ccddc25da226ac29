package renbenix.us.push.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PushNetworkUtils {

    /**
     * True when a network is connected or connecting.
     */
    public static boolean isAvailableNetWork(ConnectivityManager cm) {
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
