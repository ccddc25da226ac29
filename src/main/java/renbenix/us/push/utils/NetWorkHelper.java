/*
 * Checks connectivity through ConnectivityManager: whether the active network is connected or
 * connecting, and whether Wi-Fi is connected. Three integer network-type constants sit alongside.
 */
package renbenix.us.push.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkHelper {
	
	public static final int TYPE_CMWAP = 0x00010001;

	public static final int TYPE_CTWAP = 0x00010002;
	
	// 777WAP
	public static final int TYPE__777 = 0x00010003;

    public static boolean hasInternet(Context context) {
        boolean ret = true;

        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        // No active network gives null and counts as offline; a network that is still connecting
        // counts as online.
        if (info == null || !info.isConnectedOrConnecting()) {
            ret = false;
        }

        return ret;
    }

    public static boolean isWIFI(Context context) {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks only at the Wi-Fi network, so any other connection returns false.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            ret = info.isConnected();
            if (ret) {
                ret = info.isConnected();
            }
        }

        return ret;
    }
}
