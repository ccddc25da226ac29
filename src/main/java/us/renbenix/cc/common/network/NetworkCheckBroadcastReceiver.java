/*
 * Reduces the mobile and wifi NetworkInfo of a connectivity broadcast to one connected flag, which
 * postEvent wraps in a fresh NetworkChangeEvent for both buses. showNetWorkToast limits the error
 * toast to one per 30 seconds, using a static timestamp shared by all instances.
 */
package us.renbenix.cc.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.data.constants.EventConstant;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.widget.CCToast;

/**
 * Turns connectivity broadcasts into NetworkChangeEvent posts, on the event bus of the older
 * screens and as "net_change" on the newer ones' RxBus: true when mobile or wifi is connected,
 * false otherwise.
 */
public class NetworkCheckBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static so the last toast time is shared by every instance of this receiver; it starts at 0,
     * so the first check always passes.
     */
    private static long mNetworkErrorTime;
    /**
     * 30 000 ms, the least gap between two error toasts.
     */
    private final static long THIRD_SECONDS = 30 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        boolean mobleConn = false;
        boolean wifiConn = false;

        // Any other action falls through and posts nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            NetworkInfo wifiNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Neither network type is known to the manager, so the result is reported as
            // disconnected.
            if (mobNetInfo == null && wifiNetInfo == null) {
                postEvent(false);
            } else {
                if (mobNetInfo != null) {
                    mobleConn = mobNetInfo.isConnected();
                }
                if (wifiNetInfo != null) {
                    wifiConn = wifiNetInfo.isConnected();
                }

                // Either connection being up counts as connected; for example mobile down and wifi
                // up posts true.
                if (!mobleConn && !wifiConn){
                    postEvent(false);
                } else {
                    postEvent(true);
                }
            }
        }

    }

    private void postEvent(boolean isConnect) {
        NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent();
        networkChangeEvent.setData(isConnect);
        // The same event object goes to both buses, so subscribers on either side see the same
        // value.
        EventBusManager.post(networkChangeEvent);
        RxBusManager.post(EventConstant.KEY_NET_CHANGE, networkChangeEvent);
    }

    private void showNetWorkToast(Context content) {
        // Example: last toast at time t, now t+20 000 gives 20 000, not above 30 000, so no toast;
        // at t+30 001 it shows and the timestamp resets.
        if ((System.currentTimeMillis() - mNetworkErrorTime) > THIRD_SECONDS) {
            CCToast ccToast = new CCToast(content, R.string.tip_network_error, Toast.LENGTH_SHORT);
            ccToast.show();
            mNetworkErrorTime = System.currentTimeMillis();
        }
    }
}
