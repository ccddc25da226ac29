/*
 * Backs the personal tab: it reads the logged-in user from CCPreferences, fetches the home tab
 * data and clears the image loader's disk cache off the main thread. Only the home request is
 * tracked, so a new getHomeInfo call or destroy cancels the one still pending.
 */
package us.renbenix.cc.user.module;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserTabHomeBean;
import us.renbenix.cc.user.persenter.CCPersonalPresenter;

/**
 * 个人信息的Model
 */
public class CCPersonalModel {

    private CCUser mUser;
    private CCBaseRequest mRequest;

    /**
     * Reads CCPreferences again on every call. It throws a RuntimeException when no user is stored
     * or the user id is empty, so callers get a user with a non-empty id or an exception.
     */
    public CCUser getUser() {
        mUser = CCPreferences.getInstance().getCurUser();
        if (mUser != null && !TextUtils.isEmpty(mUser.getUserId())) {
            return mUser;
        }
        throw new RuntimeException("主人态信息不合法");
    }

    public void destroy() {
        cancelRequest();
    }

    public void clearCache(final CCPersonalPresenter.ClearCacheCallback callback) {
        // start runs on the UI thread before the background clearDiskCache, and end runs on it
        // after the clear finishes. A null callback skips both and the cache is still cleared.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (callback != null) {
                    callback.start();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                ImageLoader.getInstance().clearDiskCache();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null) {
                    callback.end();
                }
            }
        }.execute();
    }

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * Cancels the previous home request first, so this model keeps at most one home request
     * outstanding.
     */
    public void getHomeInfo(CCApiCallback<CCUserTabHomeBean> callback) {
        cancelRequest();
        mRequest = CCUserApi.userTabHome(callback);
    }
}
