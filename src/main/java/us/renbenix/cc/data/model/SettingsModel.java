package us.renbenix.cc.data.model;

import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.common.network.request.Request;
import us.renbenix.common.network.request.RequestBuilder;
import us.renbenix.common.download.DownloadTask;
import us.renbenix.common.download.DownloadListener;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.CheckUpdate;
import us.renbenix.cc.bean.SettingBean;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.FileUtil;

public class SettingsModel {

    private SettingBean mSourceData;
    private SettingBean mCurrentData;

    /**
     * Does nothing until getSettingsInfo has delivered data.
     */
    public void onLikeSettingChanged(boolean isChecked) {
        if (mCurrentData != null) {
            mCurrentData.setLikeNotify(isChecked ? 1 : 0);
        }
    }

    public void onFansSettingChanged(boolean isChecked) {
        if (mCurrentData != null) {
            mCurrentData.setNewFollowerNotify(isChecked ? 1 : 0);
        }
    }

    /**
     * Returns false until settings are loaded. Only the two flags the toggles can change are
     * compared.
     */
    public boolean isModifySetting() {
        if (mSourceData != null) {
            if (mSourceData.getLikeNotify() != mCurrentData.getLikeNotify()) {
                return true;
            }

            if (mSourceData.getNewFollowerNotify() != mCurrentData.getNewFollowerNotify()) {
                return true;
            }
        }

        return false;
    }

    public Observable<String> modifySetting() {
        // Sends all five flags, taking unchanged ones from the clone. Needs getSettingsInfo to
        // have loaded mCurrentData first, or this throws NullPointerException.
        Request request = RequestBuilder.create(String.class).url(ApiConstant.API_MODIFY_SETTING).param("likeNotify", "" + mCurrentData.getLikeNotify())
                .param("commentNotify", "" + mCurrentData.getCommentNotify()).param("uploadNotify", "" + mCurrentData.getUploadNotify())
                .param("inviteNotify", "" + mCurrentData.getInviteNotify()).param("newFollowerNotify", "" + mCurrentData.getNewFollowerNotify()).build();

        return RequestPool.gRequestPool.request(request).map(resp -> resp.getData()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null or empty URL is ignored, and the listener is never called.
     */
    public void downloadApk(String downUrl, DownloadListener listener) {
        if (!TextUtils.isEmpty(downUrl)) {
            new DownloadTask(CCApplication.gContext, downUrl, FileUtil.getApkPath(), listener).execute();
        }
    }

    public Observable<CheckUpdate> getVersionInfo() {
        Request request = RequestBuilder.create(CheckUpdate.class).url(ApiConstant.CHECK_UPDATE).build();

        // Null responses are filtered out, so subscribers get no item at all.
        return RequestPool.gRequestPool.request(request).filter(resp -> resp != null).map(resp -> resp.getData()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<SettingBean> getSettingsInfo() {
        Request request = RequestBuilder.create(SettingBean.class).url(ApiConstant.API_GET_SETTING_INFO).build();

        // Keep the server copy and edit a clone, so changes can be detected
        return RequestPool.gRequestPool.request(request).filter(resp -> resp != null && resp.body != null).map(resp -> resp.getData()).doOnNext(data -> {
                    // These fields are assigned on the request thread, before observeOn hands the
                    // item to the main thread.
                    mSourceData = data;
                    mCurrentData = mSourceData.clone();
                }
        ).observeOn(AndroidSchedulers.mainThread());

    }

}
