/*
 * Starts password recovery by email or by phone through CCUserApi and passes results straight to
 * the caller. Both methods share one request slot, so starting either cancels a pending request
 * from the other, and destroy cancels whatever is left.
 */
package us.renbenix.cc.user.module;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * 找回密码的Model
 */
public class FindPasswordModel {

    private CCBaseRequest mRequest;

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * The account is sent as given, with no transform. A null callback drops the result.
     */
    public void emailFindPassword(String account, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.emailFindPassword(account, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser user, Object... params) {
                if (callback != null) {
                    callback.onResponse(user, params);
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
     * Same flow as emailFindPassword but through the phone endpoint. It also replaces any request
     * still pending.
     */
    public void phoneFindPassword(String account, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.phoneFindPassword(account, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser user, Object... params) {
                if (callback != null) {
                    callback.onResponse(user, params);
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

    public void destroy() {
        cancelRequest();
    }
}
