package us.renbenix.cc.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.utils.SystemUtil;

/**
 * A's checks and formats: the account formats, the logged-in user, the network, and the names of
 * per-user files. The formats are SystemUtil's.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    public static boolean checkEmailFormat(String email) {
        return SystemUtil.checkEmailFormat(email);
    }

    public static boolean checkPhoneNumber(String phone) {
        return SystemUtil.checkPhoneNumber(phone);
    }

    public static String doubleParseToString(double value) {
        return SystemUtil.doubleParseToString(value);
    }

    public static String getMD5Str(String text) {
        return SystemUtil.getMD5Str(text);
    }

    /** A user is logged in when there is one with an id and a token. */
    public static boolean checkUserIsValid(CCUser user) {
        return user != null && !TextUtils.isEmpty(user.getUserId()) && !TextUtils.isEmpty(user.getToken());
    }

    public static boolean hasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The name of a user's own file: the file name behind the user's hashed id. */
    public static String getFileNameWithUserId(String userId, String name) {
        return getUserIdHashCodeString(userId) + "_" + name;
    }

    /** A directory name made from the user id, the same for the same id. */
    public static String getUserIdHashCodeString(String userId) {
        return "u" + Integer.toHexString(String.valueOf(userId).hashCode());
    }
}
