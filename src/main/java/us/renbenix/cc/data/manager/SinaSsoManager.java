/*
 * Signs the user into Sina Weibo through SSO and caches the resulting token as JSON in
 * CCPreferences under KEY_SINA_LOGIN_INFO. loginSina checks the cached token first; if it is still
 * valid, the listener gets it at once. Otherwise a WeiboAuth and SsoHandler are built for the
 * activity and authorize runs with the shared mAuthListener. That listener caches a valid session,
 * posts a SinaOAuthEvent, forwards each outcome to the caller's SinaAuthListener, then drops the
 * per-login state with releaseAuth.
 */
package us.renbenix.cc.data.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.bean.share.SinaLoginInfo;
import us.renbenix.cc.bean.event.ShareEvent;
import us.renbenix.cc.utils.GsonUtil;
import us.renbenix.cc.utils.helper.UIHelper;

public class SinaSsoManager {

    public static final String KEY_SINA_LOGIN_INFO = "key_sina_login_info";
    private SsoHandler mSsoHandler;
    private SinaAuthListener mSinaAuthListener;
    private SinaLoginInfo mSinaLoginInfo;

    private static SinaSsoManager mInstance;
    private WeiboAuth mWeiboAuth;

    private SinaSsoManager() {
    }

    public static SinaSsoManager getInstance() {
        if (mInstance == null) {
            mInstance = new SinaSsoManager();
        }
        return mInstance;
    }

    public interface SinaAuthListener {
        void onComplete(SinaLoginInfo sinaLoginInfo);
        void onWeiboError(WeiboException e);
        void onCancel();
    }

    /**
     * Non-null only while an authorization started by loginSina is pending, because releaseAuth
     * clears it after every callback.
     */
    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    public void loginSina(final SinaAuthListener sinaAuthListener, Activity activity) {
        if (isLoginVlide()) {
            String tokenInfoStr = CCPreferences.getString(KEY_SINA_LOGIN_INFO);
            SinaLoginInfo sinaLoginInfo = GsonUtil.fromJson(tokenInfoStr, SinaLoginInfo.class);
            if (sinaAuthListener != null) {
                sinaAuthListener.onComplete(sinaLoginInfo);
            }
        } else {
            // Kept in a field because mAuthListener is one shared object. A second call before the
            // first finishes replaces it, so only the latest caller hears the result.
            mSinaAuthListener = sinaAuthListener;
            mWeiboAuth = new WeiboAuth(activity, "YOUR_SINA_APP_KEY",
                    "http://share.photoapp.example/login_callback.json",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
            );
            mSsoHandler = new SsoHandler(activity, mWeiboAuth);
            mSsoHandler.authorize(mAuthListener);
        }
    }

    /**
     * Returns false when nothing is cached; otherwise the stored JSON is parsed and its own
     * isLoginValid decides.
     */
    public static boolean isLoginVlide() {
        String tokenInfoStr = CCPreferences.getString(KEY_SINA_LOGIN_INFO);
        if (!TextUtils.isEmpty(tokenInfoStr)) {
            SinaLoginInfo sinaLoginInfo = GsonUtil.fromJson(tokenInfoStr, SinaLoginInfo.class);
            return sinaLoginInfo.isLoginValid();
        } else {
            return false;
        }
    }

    /**
     * Returns null when no token JSON is stored, where isLoginVlide turns that case into false.
     */
    public static SinaLoginInfo getSinaLoginInfo() {
        String tokenInfoStr = CCPreferences.getString(KEY_SINA_LOGIN_INFO);
        SinaLoginInfo sinaLoginInfo = null;
        if (!TextUtils.isEmpty(tokenInfoStr)) {
            sinaLoginInfo = GsonUtil.fromJson(tokenInfoStr, SinaLoginInfo.class);
        }
        return sinaLoginInfo;
    }

    private void releaseAuth() {
        mSinaAuthListener = null;
        mSsoHandler = null;
        mWeiboAuth = null;
    }

    private WeiboAuthListener mAuthListener = new WeiboAuthListener() {

        @Override
        public void onComplete(Bundle values) {
            // The parsed token is kept in mSinaLoginInfo. Only a valid session is posted with type
            // 1 and code 200 and written to preferences.
            mSinaLoginInfo = SinaLoginInfo.parseAccessToken(values);
            if (mSinaLoginInfo.isSessionValid()) {
                EventBusManager.post(
                    new ShareEvent.SinaOAuthEvent().setData(mSinaLoginInfo).setType(1).setCode(200)
                );
                CCPreferences.putString(KEY_SINA_LOGIN_INFO, GsonUtil.toJson(mSinaLoginInfo));
            } else {
                // For an invalid session nothing is cached, and a toast reports the failure,
                // adding the returned code when there is one.
                String code = values.getString("code");
                String message = "Oauth failed ！";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                UIHelper.shortToast(message);
            }
            // The caller's listener gets onComplete in both branches, so it must check the session
            // itself.
            if (mSinaAuthListener != null) {
                mSinaAuthListener.onComplete(mSinaLoginInfo);
            }
            // Clearing the handler, auth and listener after every outcome means a later callback
            // finds no old caller to notify.
            releaseAuth();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (mSinaAuthListener != null) {
                mSinaAuthListener.onWeiboError(e);
            }
            releaseAuth();
        }

        @Override
        public void onCancel() {
            if (mSinaAuthListener != null) {
                mSinaAuthListener.onCancel();
            }
            releaseAuth();
        }
    };
}
