/*
 * Reads the current user from preferences and binds an SSO account through CCUserApi, keeping one
 * bind request handle. getUser re-reads preferences on each call. destroy cancels any pending
 * bind.
 */
package us.renbenix.cc.user.module;

import android.text.TextUtils;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;

public class AccountManagerModel {

    private CCBaseRequest mRequest;
    private CCUser mUser;

    public CCUser getUser() {
        mUser = CCPreferences.getInstance().getCurUser();
        // Throws a RuntimeException instead of returning null, so any returned user has a
        // non-empty id.
        if (mUser == null || TextUtils.isEmpty(mUser.getUserId())) throw new RuntimeException("主人态信息不合法");
        return mUser;
    }

    public void destroy() {
        cancelRequest();
    }

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    public void bindSSo(String siteCode, String tokenData, final CCApiCallback<CCUser> callback) {
        // Cancels the earlier bind before starting a new one; mRequest then refers only to the
        // newest request.
        cancelRequest();
        mRequest = CCUserApi.ssoBind(siteCode, tokenData, new CCApiCallback<CCUser>() {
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


}
