/*
 * Lists the SharedPreferences file name and the keys stored in it, covering the user, location,
 * tokens, first-run and guide flags, splash content, watermark hints and update checks.
 */
package us.renbenix.cc.data.constants;

/**
 * SharePreference 所有key存储地点
 */
public interface SPConstant {

    /**
     * Unlike the other constants here, this is the name of the preferences file itself, not a key
     * inside it.
     */
    String SP_NAME = "circle";

    String KEY_USER = "user";

    String KEY_LOCATION_TIME = "location_time";

    String KEY_LAT = "lat";

    String KEY_LON = "lon";

    String KEY_CHECK_DB_COUNT = "check_db_count";

    String KEY_EID = "eid";

    String KEY_HTTP = "http_token";

    String KEY_USER_TOKEN_TIME = "user_token_time";

    String KEY_PUSH_CLIENT_ID = "push_client_id";

    String KEY_USER_ACCOUNT = "user_login_account";

    String KEY_SINA_LOGIN_INFO = "key_sina_login_info";

    String KEY_FIRST_USE = "first_use";

    String KEY_HAS_SHOW_GUIDE = "has_show_guide";

    String SPLASH_PIC_KEY = "splash_pic";

    /**
     * 闪屏页文字
     */
    String SPLASH_TEXT_KEY = "splash_text";

    /**
     * 是否提示过使用自定义水印
     */
    String KEY_TOAST_WATER_MARK = "toast_water_mark";

    String KEY_LAST_ALBUM = "last_album";

    String KEY_LAST_CHECK_UPDATE = "last_check_update_millis";

}
