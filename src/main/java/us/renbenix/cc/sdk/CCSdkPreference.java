/*
 * Stores the logged-in user's id and token in a private SharedPreferences file through static
 * methods. init must run first, because every other method dereferences mPreference without a null
 * check.
 */
package us.renbenix.cc.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * 登录用户信息持久化保存
 */
public class CCSdkPreference {

    private static final String TAG = CCSdkPreference.class.getName();

    private static final String SHARED_PREFERENCE_NAME = "cc_sdk_preference";
    private static final String PREF_USER_TOKEN = "cc_sdk_pref_user_token";
    private static final String PREF_USER_ID = "cc_sdk_pref_user_id";

    private static SharedPreferences mPreference;

    public static void init(Context context) {

        mPreference = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void loginUser(CCUser user) {

        // A null user leaves the stored values untouched; commit writes synchronously.
        if (null != user) {
            SharedPreferences.Editor editor = mPreference.edit();
            editor.putString(PREF_USER_ID, user.getUserId());
            editor.putString(PREF_USER_TOKEN, user.getToken());
            editor.commit();
        }
    }

    public static void logoutUser() {

        SharedPreferences.Editor editor = mPreference.edit();
        editor.remove(PREF_USER_ID);
        editor.remove(PREF_USER_TOKEN);
        editor.commit();
    }

    /**
     * Returns null when no user is logged in; CCBaseRequest.buildParam relies on that null to
     * leave the token out.
     */
    public static String getUserToken() {

        return mPreference.getString(PREF_USER_TOKEN, null);
    }

    public static String getUserId() {

        return mPreference.getString(PREF_USER_ID, null);
    }

}
