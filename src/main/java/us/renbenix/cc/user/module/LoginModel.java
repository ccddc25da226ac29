/*
 * Logs a user in by email and password, by phone and verify code, or by an SSO type and token. The
 * three methods share one request slot: each cancels any login still pending before it sends its
 * own, so only the latest attempt is outstanding, and destroy cancels it. Results pass unchanged
 * to the caller's callback, which may be null.
 */
package us.renbenix.cc.user.module;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.utils.EncryptUtils;

/**
 * 登录Model
 */
public class LoginModel {

    private CCBaseRequest mRequest;

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * The password goes through EncryptUtils.passwordMD5 first; the typed text itself is not
     * passed to the request.
     */
    public void loginEmail(String account, String password, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.login(account, EncryptUtils.passwordMD5(password), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser ccUser, Object... params) {
                if (callback != null) {
                    callback.onResponse(ccUser, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * The verify code gets the same passwordMD5 transform as a password before it is sent.
     */
    public void loginPhone(String phoneNumber, String verifyCode, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.loginPhone(phoneNumber, EncryptUtils.passwordMD5(verifyCode), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser ccUser, Object... params) {
                if (callback != null) {
                    callback.onResponse(ccUser, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * The SSO type and token are passed on unchanged, with no transform.
     */
    public void loginSSo(String ssoType, String token, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.ssoLogin(ssoType, token, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
                if (callback != null) {
                    callback.onResponse(data, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Cancels the pending login request, if there is one.
     */
    public void destroy() {
        cancelRequest();
    }


}
