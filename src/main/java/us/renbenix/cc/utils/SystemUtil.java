/*
 * Static, stateless helpers: regular-expression checks of account input, an MD5 hex digest, locale
 * keys, and device facts read from the platform, some through the application context that
 * CCApplication hands out. The device-id, WLAN-address and meta-data lookups answer null when the
 * value cannot be had, rather than passing the failure on.
 */
package us.renbenix.cc.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import us.renbenix.cc.CCApplication;

/**
 * Device facts and the format checks of account input.
 */
public final class SystemUtil {

    /** A mainland mobile number: 11 digits, 1 then 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Any one character in the range given; it is used with find, so a single such character
     * anywhere in the text is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    private SystemUtil() {
    }

    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmailFormat(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isContainsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static String doubleParseToString(double value) {
        return MathUtils.doubleParseToString(value);
    }

    /** The lowercase hex MD5 of the text's UTF-8 bytes. */
    public static String getMD5Str(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text throws NullPointerException here. MD5 always gives 16 bytes, so the
            // result is 32 characters.
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask lifts the signed byte to 0..255, so -1 prints as ff and not as a
                // sign-extended value.
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this wrap into an unchecked
            // exception is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The locale key of the effect names shown in the app: simplified Chinese. */
    public static String getZhCN() {
        return Locale.SIMPLIFIED_CHINESE.toString();
    }

    /** The device's locale, such as zh_CN. */
    public static String getLocationInfo() {
        return Locale.getDefault().toString();
    }

    public static boolean isX86CPU() {
        String[] abis = Build.SUPPORTED_ABIS;
        // Only the first, preferred ABI counts, so a device listing x86 after an ARM ABI gives
        // false; x86_64 also matches.
        return abis != null && abis.length > 0 && abis[0].startsWith("x86");
    }

    /** The device id, or null where the phone service or the permission is missing. */
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            TelephonyManager manager = (TelephonyManager) CCApplication.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (RuntimeException e) {
            // A SecurityException from a missing phone-state permission lands here and becomes
            // null.
            return null;
        }
    }

    /** The WLAN hardware address as aa:bb:cc:dd:ee:ff, or null when there is none. */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0, in any case, is used, and the first one found
                // decides the result.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Failures, including a null interface list that Collections.list cannot take, are
            // logged and fall through to null.
            Logger.e(e);
        }
        return null;
    }

    /** A meta-data value of the application from the manifest, or null. */
    public static String getMetaData(String key) {
        Context context = CCApplication.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The package is read before the key is checked, so an empty key still costs the
            // lookup but returns null.
            if (metaData == null || TextUtils.isEmpty(key)) {
                return null;
            }
            Object value = metaData.get(key);
            // Any stored type is turned into text, so an integer meta value 5 gives "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
