/*
 * Groups request parameter names for update checks, intent extra keys, and connection and socket
 * time limits as constants in three nested interfaces.
 */
package renbenix.us.push.utils;

public class Contants {
    public interface Param {
        // Parameter for update task
        String PARAM_BASE_ROM = "rom"; // Rom
        String UPDATE_CHANNEL_SIMPLE = "channelSimple";
        String UPDATE_PACKAGE_NAME = "packagename";
        String UPDATE_LANGUAGE_SIMPLE = "LanguageSimple";
        String UPDATE_VERSION_ID = "VersionId";
        String UPDATE_APK_MD5 = "apk_md5"; // 传apk的md5编码
        String UPDATE_IMEI = "IMEI";
        String UPDATE_CUID = "cuid";
    }

    public interface Intent {

        String URL = "url";
        String DATA = "data";
    }

    public interface Net {
        /**
         * 60 * 1000 is 60000 milliseconds, one minute.
         */
        int MAX_CONNECTION_TIME = 60 * 1000;
        int MAX_SOCKET_TIME = 60 * 1000;
    }
}
