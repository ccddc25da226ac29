/*
 * Singleton over several stores. The global "cc_global_sp" preferences hold the logged-in user as
 * JSON, counters, feed and message state, push settings and update-check data. A per-user
 * preferences file is named from the user id. The separate "sp_name" file holds only the first-use
 * flag. A plain file in the external cache holds the last account string. The user is cached in
 * mCurUser and re-read from JSON whenever the cached value fails SystemUtils.checkUserIsValid. The
 * instance is built when the class loads, so the class must not be touched before
 * CCApplication.onCreate.
 */
package us.renbenix.cc;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.setting.bean.CCSettingMessagePushDetailBean;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;

public class CCPreferences {

    /**
     * Global store. logoutCurUser wipes every key in it except LAST_UPDATE_DETECTION_MILLIS.
     */
    private static final String SP_NAME = "cc_global_sp";

    /**
     * Kept apart from SP_NAME, so the first-use flag survives logout.
     */
    private static final String ShARED_PREFERENCES_NAME = "sp_name";

    /**
     * Base name that SystemUtils.getFileNameWithUserId combines with the user id to name the
     * per-user file.
     */
    private static final String CC_USER_SP_NAME = "cc_user_sp";

    public static final String SETTING_PUSH_MESSAGE = "setting_push_message";
    /**
     * Eagerly built; its constructor calls CCApplication.getAppContext, which throws before
     * onCreate.
     */
    private static CCPreferences instance = new CCPreferences();

    /**
     * Holds only a user that passed validation; null means no user is loaded.
     */
    private CCUser mCurUser;
    private SharedPreferences mPreferences;
    /**
     * Cached handle to the per-user file. It is reset to null at logout and on a failed login.
     */
    private SharedPreferences mCurrentUserPreferences;

    private static final String USER_JSON_STRING = "user_json";
    public static final String ACCOUNT_FILE_NAME = "currentLoginAccount";
    public static final String LAST_UPDATE_DETECTION_MILLIS = "last_update_detection_millis";
    public static final String SWITCH_UPDATE_DETECTION = "switch_update_detection";
    public static final String USER_ALBUMS_COUNT = "user_albums_count";
    public static final String USER_PHOTOS_COUNT = "user_photos_count";
    public static final String USER_FOLLOWER_COUNT = "user_follower_count";
    public static final String USER_FANS_COUNT = "user_fans_count";
    public static final String FEED_LAST_ID = "feed_last_id";
    public static final String ALBUM_SP = "album_sp";
    public static final String MSG_GENERAL_COUNT = "msg_general_count";
    public static final String MSG_INVITATION_COUNT = "msg_invitation_count";
    public static final String FEATURE_USER_SHOW = "feature_user_show";

    public static final String FIRST_USE_FLAG = "first_use_flag";

    public static final String REC_ALBUM_TIME_TAG = "time_tag";

    private CCPreferences() {
        mPreferences = CCApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static CCPreferences getInstance() {
        return instance;
    }

    /**
     * On a cache miss it parses the user_json string. With nothing stored, the default "" makes
     * Gson return null. Malformed JSON is logged and treated the same way. A user that fails
     * validation is not cached, so the next call parses again.
     */
    public synchronized CCUser getCurUser() {
        if (mCurUser == null) {
            String userJsonString = mPreferences.getString(USER_JSON_STRING, "");
            CCUser user = null;
            Gson gson = new Gson();
            try {
                user = gson.fromJson(userJsonString, CCUser.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (checkUserIsValid(user)) {
                mCurUser = user;
            }
        }

        return mCurUser;
    }

    /**
     * Overwrites currentLoginAccount in the external cache with the account's bytes in the
     * platform default charset. It silently does nothing when the cache directory is missing or
     * the file cannot be created. account must be non-null.
     */
    public void saveCurrentAccount(String account) {
        File file = null;
        File cacheDir = CCApplication.getAppContext().getExternalCacheDir();
        if (cacheDir == null || !cacheDir.exists()) {
            return;
        }

        file = new File(cacheDir, ACCOUNT_FILE_NAME);

        if (!file.exists()) {
            boolean success = false;
            try {
                success = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (!success) {
                return;
            }
        }

        FileOutputStream fos = null;

        try {
            // Opened without append, so the file holds only the latest account.
            fos = new FileOutputStream(file);
            fos.write(account.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole file in 2048-byte chunks and decodes it with the default charset, matching
     * saveCurrentAccount. It returns null when the cache directory or file is missing, when the
     * path is not a regular file, or on a read error. An empty file yields "".
     */
    public String getCurrentAccount() {
        File file = null;
        String account = null;
        File cacheDir = CCApplication.getAppContext().getExternalCacheDir();
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }

        file = new File(cacheDir, ACCOUNT_FILE_NAME);
        if (!file.exists()) {
            return null;
        }

        if (!file.isFile()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            byte buffer[] = new byte[2048];
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            account = new String(bos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return account;
    }


    /**
     * Drops the cached user and per-user handle, then clears the global store in one commit. The
     * per-user file and the "sp_name" flag are untouched.
     */
    public synchronized boolean logoutCurUser() {
        mCurUser = null;
        mCurrentUserPreferences = null;

        // 保存最后一次升级检测时间
        long updateDetectTime = mPreferences.getLong(LAST_UPDATE_DETECTION_MILLIS, 0);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear();
        editor.putLong(LAST_UPDATE_DETECTION_MILLIS, updateDetectTime);
        return editor.commit();
    }

    /**
     * Looks only at the in-memory field. After a process restart it stays false until getCurUser
     * or one of the user getters has reloaded the saved user.
     */
    public boolean isLogin() {
        return mCurUser != null;
    }

    /**
     * Returns false for an invalid user without touching state. Otherwise it caches the user,
     * serialises it and returns the commit result. On JSONException it rolls back both cached
     * fields and returns false.
     */
    public boolean loginUser(CCUser user) {
        boolean res = false;
        if (checkUserIsValid(user)) {
            mCurUser = user;
            // getCurrentUserSP returns any cached handle, so this resolves to the new user's file
            // only when the handle was null beforehand, as it is after logoutCurUser.
            mCurrentUserPreferences = getCurrentUserSP();

            try {
                JSONObject userJson = mCurUser.formJsonFromObj(mCurUser);

                String userJsonString = userJson.toString();

                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString(USER_JSON_STRING, userJsonString);
                res = editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
                mCurUser = null;
                mCurrentUserPreferences = null;
            }

        }

        return res;
    }

    private boolean checkUserIsValid(CCUser user) {
        return SystemUtils.checkUserIsValid(user);
    }

    /**
     * Stored in the global file, so logoutCurUser resets all four counts to their default of 0.
     */
    public boolean setUserInfo(int albums, int photos, int followers, int fans) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(USER_ALBUMS_COUNT, albums);
        editor.putInt(USER_PHOTOS_COUNT, photos);
        editor.putInt(USER_FOLLOWER_COUNT, followers);
        editor.putInt(USER_FANS_COUNT, fans);
        return editor.commit();
    }

    /**
     * Like the getters below, it first tries to reload the saved user when the cache is not valid.
     * It then returns the field, or a default when no valid user exists: null here, 0 for gender
     * and last login time.
     */
    public String getUserId() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getUserId() : null;
    }

    public String getUserToken() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getToken() : null;
    }

    public String getUserNickname() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getNickname() : null;
    }

    public String getUserAvatar() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getAvatar() : null;
    }

    public int getUserGender() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getGender() : 0;
    }

    public String getUserBirthday() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getBirthday() : null;
    }

    public String getUserEmail() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getEmail() : null;
    }

    public String getUserMobile() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getMobile() : null;
    }

    public long getUserLastLoginTime() {
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        return checkUserIsValid(mCurUser) ? mCurUser.getLastLoginTime() : 0;
    }

    public int getUserAlbumsCount() {
        return mPreferences.getInt(USER_ALBUMS_COUNT, 0);
    }

    public int getUserPhotosCount() {
        return mPreferences.getInt(USER_PHOTOS_COUNT, 0);
    }

    public int getUserFollowersCount() {
        return mPreferences.getInt(USER_FOLLOWER_COUNT, 0);
    }

    public int getUserFansCount() {
        return mPreferences.getInt(USER_FANS_COUNT, 0);
    }

    /**
     * Works only on an already cached valid user and does not reload first. It re-persists the
     * user through loginUser and returns true whenever that user was valid, whatever loginUser
     * returns.
     */
    public boolean setUserLastLoginTime(long time) {
        boolean res = false;
        if (checkUserIsValid(mCurUser)) {
            mCurUser.setLastLoginTime(time);
            loginUser(mCurUser);
            res = true;
        }

        return res;
    }

    /**
     * 返回feed流中最后一条记录的唯一标识
     */
    public String getFeedLastId() {
        // "0" is returned when no id has been stored, including after logout.
        return mPreferences.getString(FEED_LAST_ID, "0");
    }

    public boolean setFeedLastId(String id) {
        return mPreferences.edit().putString(FEED_LAST_ID, id).commit();
    }


    /**
     * 返回历史相册中最后一条记录的唯一标识
     */
    public String getAlbumSp() {
        return mPreferences.getString(ALBUM_SP, null);
    }

    public boolean setAlbumSp(String sp) {
        return mPreferences.edit().putString(ALBUM_SP, sp).commit();
    }


    /**
     * 返回消息模块的消息数量字符串
     */
    public String getMsgGeneralCount() {
        return mPreferences.getString(MSG_GENERAL_COUNT, null);
    }

    /**
     * 返回邀请模块的消息数量字符串
     */
    public String getMsgInvitationCount() {
        return mPreferences.getString(MSG_INVITATION_COUNT, null);
    }

    public boolean setMsgGeneralCount(String val) {
        return mPreferences.edit().putString(MSG_GENERAL_COUNT, val).commit();
    }

    public boolean setMsgInvitationCount(String val) {
        return mPreferences.edit().putString(MSG_INVITATION_COUNT, val).commit();
    }

    /**
     * Per-user flag; false when no logged-in user can be resolved.
     */
    public boolean setFeatureUserShow(boolean isShow) {
        SharedPreferences userSP = getCurrentUserSP();
        if (userSP == null) {
            return false;
        }
        return userSP.edit().putBoolean(FEATURE_USER_SHOW, isShow).commit();
    }

    public boolean getFeatureUserShow() {
        SharedPreferences userSP = getCurrentUserSP();
        if (userSP == null) {
            return false;
        }
        // Defaults to true for a user who has never set it, but a missing user reads as false.
        return userSP.getBoolean(FEATURE_USER_SHOW, true);
    }

    /**
     * Returns the cached handle first. Otherwise it resolves a valid user, reloading if needed,
     * and opens the per-user file; it returns null when no valid user exists.
     */
    private SharedPreferences getCurrentUserSP() {
        if (this.mCurrentUserPreferences != null) {
            return this.mCurrentUserPreferences;
        }
        if (!checkUserIsValid(mCurUser)) {
            mCurUser = getCurUser();
        }

        if (!checkUserIsValid(mCurUser)) {
            return null;
        } else {
            String userSpName = SystemUtils.getFileNameWithUserId(mCurUser.getUserId(), CC_USER_SP_NAME);
            this.mCurrentUserPreferences = CCApplication.getAppContext().getSharedPreferences(userSpName, Context.MODE_PRIVATE);
            return this.mCurrentUserPreferences;
        }
    }

    /**
     * 保存消息通知设置参数
     *
     * @param mBean
     */
    public void savePushMessageSetting(CCSettingMessagePushDetailBean mBean) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Marks the settings as saved, so getPushMessageSetting can tell stored zeros from
        // settings never written.
        editor.putBoolean(SETTING_PUSH_MESSAGE, true);
        editor.putInt("likeNotify", mBean.getLikeNotify());
        editor.putInt("commentNotify", mBean.getCommentNotify());
        editor.putInt("uploadNotify", mBean.getUploadNotify());
        editor.putInt("inviteNotify", mBean.getInviteNotify());
        editor.putInt("newFollowerNotify", mBean.getNewFollowerNotify());
        editor.commit();
    }

    /**
     * 获取消息设置
     */
    public CCSettingMessagePushDetailBean getPushMessageSetting() {
        // Without the marker, meaning never saved or cleared by logout, the result is null rather
        // than a bean of zeros.
        boolean isInit = mPreferences.getBoolean(SETTING_PUSH_MESSAGE, false);
        CCSettingMessagePushDetailBean mBean = null;
        if (isInit) {
            mBean = new CCSettingMessagePushDetailBean();
            mBean.setLikeNotify(mPreferences.getInt("likeNotify", 0));
            mBean.setCommentNotify(mPreferences.getInt("commentNotify", 0));
            mBean.setUploadNotify(mPreferences.getInt("uploadNotify", 0));
            mBean.setInviteNotify(mPreferences.getInt("inviteNotify", 0));
            mBean.setNewFollowerNotify(mPreferences.getInt("newFollowerNotify", 0));
        }
        return mBean;
    }

    /**
     * 启用/禁用版本更新检测
     */
    public void setUpdateDetection(boolean mode) {
        // apply writes asynchronously and reports no result, unlike the commit-based setters.
        mPreferences.edit().putBoolean(SWITCH_UPDATE_DETECTION, mode).apply();
    }

    /**
     * 判断自动更新检测模式是否在使用中
     */
    public boolean isUpdateDetectionEnable() {
        // Checks are enabled until explicitly turned off, and logout turns them back on by
        // clearing the key.
        return mPreferences.getBoolean(SWITCH_UPDATE_DETECTION, true);
    }

    /**
     * Writes into the same global file as the instance methods, so keys share that namespace and
     * are cleared by logoutCurUser. It needs gContext to be set.
     */
    public static void putString(String key, String value) {
        SharedPreferences spGlobal = CCApplication.gContext
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spGlobal.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getString(String key) {
        SharedPreferences global = CCApplication.gContext
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return global.getString(key, null);
    }

    public long getLastUpdateDetect() {
        return mPreferences.getLong(LAST_UPDATE_DETECTION_MILLIS, 0);
    }

    public void setLastUpdateDetect() {
        // Stores the current wall-clock time; the last-check time is the one global value that
        // logoutCurUser keeps.
        mPreferences.edit().putLong(LAST_UPDATE_DETECTION_MILLIS, System.currentTimeMillis()).apply();
    }

    public void putFirstUseFlag() {
        SharedPreferences sp = CCApplication.getAppContext().getSharedPreferences(ShARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FIRST_USE_FLAG, false).apply();
    }

    /**
     * Reports true until putFirstUseFlag has stored false.
     */
    public boolean isFirstUsed() {
        SharedPreferences sp = CCApplication.getAppContext().getSharedPreferences(ShARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(FIRST_USE_FLAG, true);
    }

    /**
     * Uses a preferences file named by the raw user id, separate from the per-user file that
     * getCurrentUserSP opens.
     */
    public void putRecommendAlbumTimeTag(String timeTag) {
        CCApplication.getAppContext().getSharedPreferences(getInstance().getUserId(), Context.MODE_PRIVATE)
                .edit().putString(REC_ALBUM_TIME_TAG, timeTag).apply();
    }

    public String getRecommendAlbumTimeTag() {
        SharedPreferences sp = CCApplication.getAppContext().getSharedPreferences(getInstance().getUserId(), Context.MODE_PRIVATE);
        return sp.getString(REC_ALBUM_TIME_TAG, null);
    }
}
