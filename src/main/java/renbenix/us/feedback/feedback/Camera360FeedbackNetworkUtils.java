/*
 * Builds request details for the feedback service: a signed, time-stamped query URL, a map of
 * URL-encoded device and user parameters, and helpers that append a parameter map to a URL or
 * re-encode a URL as ASCII. getQueryFeedbackUrl reads the clock once and passes that value to
 * getSign, so the signature and the path carry the same time. getCommonParams reads shared
 * preferences, the display, connectivity and package info from the Context it is given.
 */
package renbenix.us.feedback.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.HttpUtils;
import com.renbenix.Camera360Lib.utils.NetworkUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import renbenix.us.push.utils.PushPreference;

import us.renbenix.cc.sdk.CCSdk;

public class Camera360FeedbackNetworkUtils {

    private static final Object KEY_APPKEY = "/appkey/";
    private static final Object KEY_TIME = "/time/";

    private static String SECRET = "";

    private static final String KEY_SIGN = "/sign/";

    private static final String APPID = "";
    public static final String IMEI = "";

    /**
     * Builds the string /appkey/<APPID>/time/<time> and hands it with SECRET to Constant.md5. The
     * URL repeats these segments in the same order.
     */
    private static String getSign(long time) {
        StringBuilder sb = new StringBuilder();
        sb.append(KEY_APPKEY).append(APPID);
        sb.append(KEY_TIME).append(time);
        return Constant.md5(sb.toString(), SECRET);
    }

    /**
     * Produces HOST_FEEDBACK/appkey/<APPID>/time/<ms>/sign/<sign>, using one timestamp for both
     * the sign and the path, and passes the result through CCSdk.serverUrl.
     */
    public static String getQueryFeedbackUrl() {
        StringBuffer sb = new StringBuffer(Constant.HOST_FEEDBACK);
        long time = System.currentTimeMillis();
        String sign = getSign(time);
        sb.append(KEY_APPKEY).append(APPID).append(KEY_TIME).append(time).append(KEY_SIGN).append(sign);
        return CCSdk.serverUrl(sb.toString());
    }

    /**
     * Preference file and keys from which getCommonParams reads the last known location.
     */
    public static final String LAST_KNOWN_LOCATION = "pref_last_known_location";

    public static final String KEY_LOCATION_LAT = "lat";

    public static final String KEY_LOCATION_LON = "lon";

    public static final String TIME_STAMP = "timestamp";

    // 公共参数
    public static HashMap<String, String> getCommonParams(Context context, String userId) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // Language and country joined by a dash, for example en-US for an English US locale.
        String clang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();

        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // 手机
        int screenWidth;
        int screenHeight;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        String cnet = NetworkUtils.getNetworkType(connectivity);

        // Device name and OS release joined by an underscore.
        String rom = Build.DEVICE + "_" + Build.VERSION.RELEASE;

        String cclient = getCclient(context);

        String cchannel = FeedBackSDK.getChannel();

        // Both values default to empty strings when nothing was stored under these keys.
        String latitude = context.getSharedPreferences(LAST_KNOWN_LOCATION, Context.MODE_PRIVATE).getString(KEY_LOCATION_LAT, "");
        String longitude = context.getSharedPreferences(LAST_KNOWN_LOCATION, Context.MODE_PRIVATE).getString(KEY_LOCATION_LON, "");

        // 用户id
        String cuid = Constant.getCloudUserId(userId, context);

        // push id
        PushPreference preference = new PushPreference(context);
        // The push client id falls back to "_" when it is absent.
        String clientId = preference.getString("clientId", "_");

        GLogger.v("test", "" + clientId);

        // Every value is URL-encoded before it goes into the map, so append can use the values as
        // they are.
        paramsMap.put("clang", HttpUtils.encodeUrlInputParams(clang));
        paramsMap.put("cnet", HttpUtils.encodeUrlInputParams(cnet));
        paramsMap.put("cclient", HttpUtils.encodeUrlInputParams(cclient));
        paramsMap.put("cdeivce", HttpUtils.encodeUrlInputParams(rom));
        paramsMap.put("channel", HttpUtils.encodeUrlInputParams(cchannel));

        // Location is added only when both stored strings are longer than two characters.
        if (latitude.length() > 2 && longitude.length() > 2) {
            paramsMap.put("clatitude", HttpUtils.encodeUrlInputParams(latitude));
            paramsMap.put("clongitude", HttpUtils.encodeUrlInputParams(longitude));
        }

        paramsMap.put("cuid", HttpUtils.encodeUrlInputParams(cuid));
        paramsMap.put("", HttpUtils.encodeUrlInputParams(clientId));
        paramsMap.put("", HttpUtils.encodeUrlInputParams(Integer.toString(screenWidth)));
        paramsMap.put("", HttpUtils.encodeUrlInputParams(Integer.toString(screenHeight)));

        boolean isDebug = false;
        // debug is always sent as the string false.
        paramsMap.put("debug", HttpUtils.encodeUrlInputParams(Boolean.toString(isDebug)));
        return paramsMap;
    }

    /**
     * Returns <app name>_Android_<versionName>, or an empty string when the package lookup throws
     * NameNotFoundException.
     */
    private static String getCclient(Context context) {
        String pkg = context.getApplicationContext().getPackageName();
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            versionName = CCSdk.getAppName() + "_Android_" + pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;

    }

    public static final String FEEDBACK_MESSAGE = "feedback";

    public static String append(final CharSequence url, final Map<?, ?> parameters) {
        final String baseUrl = url.toString();
        if (parameters == null || parameters.isEmpty()) {
            return baseUrl;
        }

        StringBuilder result = new StringBuilder(baseUrl);

        addPathSeparator(baseUrl, result);
        addParamPrefix(baseUrl, result);

        Iterator<?> iterator = parameters.entrySet().iterator();
        // The first pair is written without a leading &, and each later pair with one.
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
        result.append(entry.getKey().toString());
        result.append('=');
        Object value = entry.getValue();
        if (value != null) {
            result.append(value);
        }

        while (iterator.hasNext()) {
            result.append('&');
            entry = (Map.Entry<?, ?>) iterator.next();
            result.append(entry.getKey().toString());
            result.append('=');
            value = entry.getValue();
            if (value != null) {
                result.append(value);
            }
        }

        return result.toString();
    }

    private static StringBuilder addPathSeparator(final String baseUrl, final StringBuilder result) {
        // Add a path separator if required
        if (baseUrl.indexOf(':') + 2 == baseUrl.lastIndexOf('/')) {
            result.append('/');
        }
        return result;
    }

    private static StringBuilder addParamPrefix(final String baseUrl, final StringBuilder result) {
        // Add ? or & as necessary
        final int queryStart = baseUrl.indexOf('?');
        final int lastChar = result.length() - 1;
        if (queryStart == -1) {
            result.append('?');
        } else if (queryStart < lastChar && baseUrl.charAt(lastChar) != '&') {
            result.append('&');
        }
        return result;

    }

    /**
     * Splits the URL with java.net.URL and rebuilds it through the multi-argument URI constructor,
     * which quotes characters that are illegal in each part; toASCIIString also escapes non-ASCII
     * ones. Any fragment is dropped because null is passed for it. A malformed URL throws
     * IOException, and a URISyntaxException is wrapped in an IOException with the original as its
     * cause.
     */
    public static String encode(final CharSequence url) throws IOException {
        URL parsed;
        try {
            parsed = new URL(url.toString());
        } catch (IOException e) {
            throw e;
        }
        String host = parsed.getHost();
        int port = parsed.getPort();
        // getPort returns -1 when no port is written, so only an explicit port is carried into the
        // host.
        if (port != -1) {
            host = host + ":" + Integer.toString(port);
        }
        try {
            URI uri = new URI(parsed.getProtocol(), host, parsed.getPath(), parsed.getQuery(), null);
            return uri.toASCIIString();
        } catch (URISyntaxException e) {
            IOException io = new IOException("Parsing URI failed");
            io.initCause(e);
            throw io;
        }
    }

}
