package us.renbenix.cc.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The older generation's SDK entry: the app and device fields that every request carries, and where requests go.
 * The app key is the manifest's meta-data "app_login_key".
 */
public class CCSdk {
    /** The Java system property that points both clients at another server (scheme://host[:port]). */
    public static final String SERVER_PROPERTY = "cc.server";

    private static final String APP_NAME = "CameraCircle";
    private static final String PLATFORM = "android";
    private static final String META_APP_KEY = "app_login_key";

    private static Context sContext;
    private static String sChannel;
    private static String sCid;
    private static String sAppKey;

    private CCSdk() {
    }

    public static void init(Context context, String channel) {
        sContext = context.getApplicationContext();
        sChannel = channel;
        sAppKey = null;
        CCSdkPreference.init(sContext);
    }

    /**
     * The url with its scheme://host[:port] replaced by the cc.server setting when that is set; the
     * path and query are kept. Without the setting the url is returned as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        int end = path < 0 ? query : (query < 0 ? path : Math.min(path, query));
        String rest = end < 0 ? "" : url.substring(end);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    /** The application context given to init, null before it. */
    public static Context getContext() {
        return sContext;
    }

    public static String getAppLoginKey() {
        if (sAppKey == null && sContext != null) {
            try {
                ApplicationInfo info = sContext.getPackageManager()
                        .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object key = info.metaData.get(META_APP_KEY);
                    sAppKey = key == null ? null : String.valueOf(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sAppKey;
    }

    public static String getAppKey() {
        return getAppLoginKey();
    }

    public static String getAppName() {
        return APP_NAME;
    }

    public static String getAppVersion() {
        if (sContext == null) {
            return "";
        }
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getDeviceId() {
        if (sContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getChannel() {
        return sChannel == null ? "" : sChannel;
    }

    /** The push client id, once the push service has one. */
    public static String getCid() {
        return sCid == null ? "" : sCid;
    }

    public static void setCid(String cid) {
        sCid = cid;
    }
}
