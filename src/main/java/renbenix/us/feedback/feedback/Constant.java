/*
 * Shared network settings and helpers for the feedback and message requests. prepareCommonParams
 * fills a caller-owned map with account, app, device and locale values. It reads the channel from
 * FeedBackSDK and the version, MCC and MNC from NetworkUtils. getIMEI supplies the device id that
 * prepareCommonParams and getCloudUserId rely on, while md5 and getRandomString keep no state of
 * their own.
 */
package renbenix.us.feedback.feedback;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.utils.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import renbenix.us.feedback.feedback.utils.NetworkUtils;

public class Constant {

    public static final boolean DEBUG = false;

    private static final String TAG = Constant.class.getSimpleName();

    /**
     * 1000 * 15 gives 15000 ms, and the retry count and backoff multiplier below are both 0.
     */
    public static final int DEFAULT_TIMEOUT_MS = 1000 * 15;
    public static final int DEFAULT_MAX_RETRIES = 0;
    public static final int DEFAULT_BACKOFF_MULT = 0;

    public static final String USER_ID_INVALID = "";

    public static String HOST_PUSH_MSG = "http://pushmsg.example";
    /**
     * Built once when the class initializes, so assigning HOST_PUSH_MSG afterwards does not change
     * this URL.
     */
    public static final String MSG_CENTER_URL = HOST_PUSH_MSG + "/messages/info";

    //FeedBack
    public static String HOST_FEEDBACK = "http://feedback.example/feedback";

    /**
     * Writes into params in place, replacing values already stored under the same keys. User keys
     * are added only when user is non-null and both userId and token are non-empty, and the
     * version and locale keys are skipped when their value is empty.
     */
    public static void prepareCommonParams(Context context, UserInfo user, Map<String, String> params) {
        if (user != null) {
            if (!TextUtils.isEmpty(user.userId) && !TextUtils.isEmpty(user.token)) {
                params.put("uid", HttpUtils.encodeUrlInputParams(user.userId));
                params.put("userId", HttpUtils.encodeUrlInputParams(user.userId));
                params.put("userToken", HttpUtils.encodeUrlInputParams(user.token));
                params.put("token", HttpUtils.encodeUrlInputParams(user.token));
            }
        }
        params.put("platform", HttpUtils.encodeUrlInputParams("android"));
        params.put("channel", HttpUtils.encodeUrlInputParams(FeedBackSDK.getChannel()));
        params.put("appname", HttpUtils.encodeUrlInputParams("camera360"));
        String version_name = NetworkUtils.getVersionName(context);
        if (!TextUtils.isEmpty(version_name)) {
            params.put("appversion", HttpUtils.encodeUrlInputParams(version_name));
        }
        // When getIMEI yields an empty string, the deviceId, imei and device keys are all left
        // out.
        String imei = getIMEI(context);
        if (!TextUtils.isEmpty(imei)) {
            params.put("deviceId", HttpUtils.encodeUrlInputParams(imei));
            params.put("imei", HttpUtils.encodeUrlInputParams(imei));
        }
        if (!TextUtils.isEmpty(imei)) {
            params.put("deviceId", HttpUtils.encodeUrlInputParams(imei));
        }
        if (!TextUtils.isEmpty(imei)) {
            params.put("device", HttpUtils.encodeUrlInputParams(Build.MODEL));
        }
        String locale = Locale.getDefault().toString();
        if (!TextUtils.isEmpty(locale)) {
            params.put("locale", HttpUtils.encodeUrlInputParams(locale));
        }
        String mcc = NetworkUtils.getMCC(context);
        if (!TextUtils.isEmpty(mcc))
            params.put("", mcc);
        String mnc = NetworkUtils.getMNC(context);
        if (!TextUtils.isEmpty(mnc))
            params.put("", mnc);
    }

    /**
     * A null device id from TelephonyManager becomes an empty string, so callers test it with
     * TextUtils.isEmpty rather than against null.
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return imei == null ? "" : imei;
    }

    /**
     * XORs each digest byte i with key byte i % key length, cycling through pwdSrc; with a 3-byte
     * key, digest bytes 0, 3 and 6 all use key byte 0. An empty pwdSrc makes the modulo divide by
     * zero and throws ArithmeticException, and a missing algorithm or encoding returns null.
     */
    public static String md5(String str, String pwdSrc) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md5 = MessageDigest.getInstance("");
            md5.reset();
            byte src[] = md5.digest(str.getBytes("UTF-8"));
            byte pwd[] = pwdSrc.getBytes("UTF-8");
            for (int i = 0; i < src.length; i++) {
                byte ch = (byte) (src[i] ^ pwd[i % pwd.length]);
                sb.append(String.format("", ch));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        return sb.toString();
    }

    /**
     * Falls back to the IMEI when userId is null or empty, so the result can still be empty when
     * no device id is available.
     */
    public static String getCloudUserId(String userId, Context context) {
        return (userId == null || userId.equals("")) ? getIMEI(context) : userId;
    }

    public static String getRandomString() {
        // nextInt(100000000) yields 0 to 99999999, and any spaces in the formatted text are then
        // turned into '0'.
        int r = new Random().nextInt(100000000);
        return String.format(Locale.ENGLISH, "", r).replace(' ', '0');
    }
}
