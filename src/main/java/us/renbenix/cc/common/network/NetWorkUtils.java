/*
 * Checks connectivity with SystemUtils.hasNet; when there is none it shows the network-error toast
 * and returns false, otherwise it returns true without any toast.
 */
package us.renbenix.cc.common.network;

import android.content.Context;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.widget.CCToast;

public class NetWorkUtils {

    public static boolean checkNetWorkStatus(Context context) {
        if (!SystemUtils.hasNet(context)) {
            CCToast.show(context.getResources().getString(R.string.tip_network_error), context);
            return false;
        }
        return true;
    }
}
