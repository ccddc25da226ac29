/*
 * Fetches the user boot list from the server and posts the user's chosen key back, passing each
 * result on to an optional caller callback. Each method cancels its own earlier request before it
 * issues a new one and keeps the new handle, so one show request and one post request are tracked
 * at a time. destroy cancels both. A successful post also sets the like-tags flag on the current
 * stored user.
 */
package us.renbenix.cc.user.module;

import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserBoot;

public class UserBootModel {
    private CCBaseRequest mUserBootShowRequest;
    private CCBaseRequest mUserPostRequest;

    /**
     * A null callback is allowed, and the result is then dropped. Calling again cancels the
     * previous show request and keeps only the newest handle.
     */
    public void loadDataFromHttpServer(final CCApiCallback<List<CCUserBoot>> callback) {
        cancelRequest();
        mUserBootShowRequest = CCUserApi.userBootShow(new CCApiCallback<List<CCUserBoot>>() {
            @Override
            public void onResponse(List<CCUserBoot> data, Object... extraData) {
                if (callback != null) {
                    callback.onResponse(data, extraData);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        });
    }

    public void userBootPostData(String keyStr, final CCApiCallback<Void> callback) {
        cancelPostRequest();
        mUserPostRequest = CCUserApi.userBootPostData(keyStr, new CCApiCallback<Void>() {
            @Override
            public void onResponse(Void data, Object... extraData) {
                // The flag is set before the caller is notified, so a callback that reads the
                // current user already sees it. With no logged-in user the flag is skipped, and
                // the caller is still notified.
                CCUser user = CCPreferences.getInstance().getCurUser();
                if (user != null) {
                    user.setLikeTags(true);
                }
                if (callback != null) {
                    callback.onResponse(data, extraData);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        });
    }

    private void cancelRequest() {
        if (mUserBootShowRequest != null) {
            mUserBootShowRequest.cancel();
        }
    }

    private void cancelPostRequest() {
        if (mUserPostRequest != null) {
            mUserPostRequest.cancel();
        }
    }

    public void destroy(){
        cancelRequest();
        cancelPostRequest();

    }
}
