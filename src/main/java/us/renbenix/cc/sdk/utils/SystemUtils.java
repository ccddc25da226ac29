package us.renbenix.cc.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.utils.EncryptUtils;

/**
 * The older generation's checks and formats: the account formats, the logged-in user, the network, and the names of
 * per-user files.
 */
public class SystemUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private SystemUtils() {
    }

    public static boolean checkEmailFormat(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** The number in plain notation (no exponent), e.g. 1.4E9 gives "1400000000". */
    public static String doubleParseToString(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String getMD5Str(String text) {
        return EncryptUtils.md5(text);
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
