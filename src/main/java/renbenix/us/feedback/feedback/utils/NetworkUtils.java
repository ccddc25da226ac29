package renbenix.us.feedback.feedback.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * get MCC
     *
     * @param context {@link android.content.Context}
     * @return MCC
     */
    public static String getMCC(Context context) {
        String mcc = "";
        // The SIM operator code is the MCC then the MNC, e.g. "31026" gives MCC "310".
        String simOperator = getSimOperator(context);
        if (simOperator != null && simOperator.length() >= 3) {
            mcc = simOperator.substring(0, 3);
        }
        return mcc;
    }

    /**
     * get MNC
     *
     * @param context {@link android.content.Context}
     * @return MNC
     */
    public static String getMNC(Context context) {
        String mnc = "";
        String simOperator = getSimOperator(context);
        // Only the two characters after the MCC are taken, e.g. "31026" gives "26"; a shorter code
        // gives "".
        if (simOperator != null && simOperator.length() >= 5) {
            mnc = simOperator.substring(3, 5);
        }
        return mnc;
    }

    /**
     * Returns the SIM operator code. It is "" rather than null when there is no telephony service
     * or operator.
     */
    public static String getSimOperator(Context context) {
        String result = "";
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr != null) {
            String simOperator = telMgr.getSimOperator();
            if (simOperator != null) {
                result = simOperator.trim();
            }
        }
        return result;
    }

    /**
     * return version name
     *
     * @param context {@link android.content.Context}
     * @return the version name, or an empty string if it cannot be read
     */
    public static String getVersionName(Context context){
        PackageInfo manager = null;
        try {
            manager = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (manager != null) {
            // A null versionName becomes the text "null" here, not "".
            return String.valueOf(manager.versionName);
        } else {
            return "";
        }
    }
}
