/*
 * Mediates between the settings screen and SettingModel. The view is bound with attach, then
 * loadData fills the two push switches. The toggle callbacks write 1 or 0 into the model's current
 * data, and modifyPushSetting sends that data only if it differs from the loaded copy, then tells
 * the view to finish. Logout clears local user state before the remote logout and raises a flag
 * that turns any later save into a no-op. checkVersion runs one update check at a time and shows
 * an upgrade dialog or a toast, with all results reaching the UI through the nested SettingView
 * interface.
 */
package us.renbenix.cc.setting.Presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import renbenix.us.feedback.feedback.UserInfo;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.common.db.DatabaseManager;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.inform.CCUpdateDetectBean;
import us.renbenix.cc.sdk.api.setting.bean.CCSettingMessagePushDetailBean;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.setting.model.SettingModel;
import us.renbenix.cc.update.UpdateDetectionModel;
import us.renbenix.cc.widget.CCToast;

public class SettingPresenter {

    /**
     * True from the moment an update check is started until its listener reports back, so repeated
     * taps while a check is running are ignored.
     */
    private boolean mIsChecking = false;
    private SettingView mSettingView;
    /**
     * Set by logOut and never cleared; once true, modifyPushSetting sends nothing.
     */
    private boolean isLogout = false;
    /**
     * Holds the loaded copy (source) and the edited copy (current) of the push settings that
     * isModifySetting compares.
     */
    private SettingModel model = new SettingModel();

    public void attach(SettingView settingView) {
        mSettingView = settingView;
        // Cancels requests queued on the shared HttpRequestQueue under this tag before the new
        // view is used.
        HttpRequestQueue.getInstance().cancelAll("SettingModel_Tag");
    }

    public void detach() {
        // Dropping the view reference and cancelling tagged requests keeps queued responses from
        // reaching a view that is gone; checkVersion's listener tests for this null view.
        mSettingView = null;
        HttpRequestQueue.getInstance().cancelAll("SettingModel_Tag");
    }

    /**
     * load数据
     */
    public void loadData() {
        // Reuses already loaded settings without a request; a value of 1 shows the switch on, any
        // other value shows it off.
        if (model.getCurrentData() != null) {
            mSettingView.setFansSettingStatus(model.getCurrentData().getNewFollowerNotify() == 1);
            mSettingView.setRecommendSettingStatus(model.getCurrentData().getLikeNotify() == 1);
        } else {
            mSettingView.showProgressDialog();
            // Nothing loaded yet, so the settings are fetched from the server behind a progress
            // dialog; a null bean on success only closes the dialog and leaves the switches as
            // they were.
            model.loadDataFromServer(new CCApiCallback<CCSettingMessagePushDetailBean>() {
                @Override
                public void onResponse(CCSettingMessagePushDetailBean data, Object... params) {
                    mSettingView.closeProgressDialog();
                    if (data != null) {
                        mSettingView.setFansSettingStatus(data.getNewFollowerNotify() == 1);
                        mSettingView.setRecommendSettingStatus(data.getLikeNotify() == 1);
                    }
                }

                @Override
                public void onError(String error) {
                    mSettingView.closeProgressDialog();
                    mSettingView.onDataLoadError(error);
                }
            });
        }
    }

    /**
     * 推送信息设置
     */
    public void modifyPushSetting() {
        if (isLogout) {
            return;
        }
        // Nothing changed since loading, so the screen can close without a request.
        if (!isModifySetting()) {
            mSettingView.onFinish();
            return;
        }
        mSettingView.showProgressDialog();
        // On success the screen closes; on error it stays open and shows an error toast.
        model.modifyPushSetting(new CCApiCallback<CCSettingMessagePushDetailBean>() {
            @Override
            public void onResponse(CCSettingMessagePushDetailBean data, Object... params) {
                mSettingView.closeProgressDialog();
                mSettingView.onFinish();
            }

            @Override
            public void onError(String error) {
                mSettingView.closeProgressDialog();
                mSettingView.showErrorToast();
            }
        });
    }

    /**
     * fans push setting
     */
    public void onFansSettingChanged(boolean isChecked) {
        // Ignored until settings are loaded, so toggles made before the data arrives are not
        // recorded; checked becomes 1 and unchecked becomes 0.
        if (model == null || model.getCurrentData() == null) {
            return;
        }
        model.getCurrentData().setNewFollowerNotify(isChecked ? 1 : 0);
    }

    /**
     * cc recommend setting
     */
    public void onLikeSettingChanged(boolean isChecked) {
        // Same rule as the fans switch, applied to the like notification field.
        if (model == null || model.getCurrentData() == null) {
            return;
        }
        model.getCurrentData().setLikeNotify(isChecked ? 1 : 0);
    }

    /**
     * Compares the two notify fields of the loaded copy against the edited copy and returns false
     * when nothing was loaded. Example: source likeNotify 1 and current likeNotify 0 gives true.
     * Current data must exist whenever source data does.
     */
    public boolean isModifySetting() {
        boolean isModify = false;
        CCSettingMessagePushDetailBean sourceData = model.getSourceData();
        CCSettingMessagePushDetailBean currentData = model.getCurrentData();
        if (sourceData != null) {
            if (sourceData.getLikeNotify() != currentData.getLikeNotify()) {
                isModify = true;
            } else if (sourceData.getNewFollowerNotify() != currentData.getNewFollowerNotify()) {
                isModify = true;
            }
        }
        return isModify;
    }


    /**
     * 清理UIL的缓存
     */
    public void clearCache() {
        // Clears only the Universal Image Loader disk cache; its memory cache is left as is.
        ImageLoader.getInstance().clearDiskCache();
        mSettingView.showCacheToast();
    }

    public void startFeedBackActivity() {
        // Stays null when no user is stored, so the feedback screen then gets no user info;
        // isLogin comes from SystemUtils.checkUserIsValid, not from the mere presence of a user.
        UserInfo info = null;
        CCUser user = CCPreferences.getInstance().getCurUser();
        if (user != null) {
            info = new UserInfo();
            info.token = user.getToken();
            info.userAvatar = user.getAvatar();
            info.userId = user.getUserId();
            info.userName = user.getNickname();
            info.isLogin = SystemUtils.checkUserIsValid(user);
        }

        mSettingView.startFeedBackActivity(info);
    }

    public void startSettingAboutUsFragment() {
        mSettingView.startSettingAboutUsActivity();
    }

    public void logOut() {
        // Raised first so that a save triggered while leaving the screen no longer sends push
        // settings.
        isLogout = true;
        // Local session state is cleared before the remote logout call, so it is gone however that
        // call ends.
        DatabaseManager.getInstance().resetDBHelper();
        CCPreferences.getInstance().logoutCurUser();
        CCWhiteListDataAccessor.getInstance().clearTempWhiteList();
        CCSdkPreference.logoutUser();
        mSettingView.showProgressDialog();
        // Success and error both complete the logout on the view, so a failed remote logout does
        // not block it; progress reports are ignored.
        model.logOut(new EMCallBack() {
            @Override
            public void onSuccess() {
                mSettingView.closeProgressDialog();
                mSettingView.logOut();
            }

            @Override
            public void onError(int i, String s) {
                mSettingView.closeProgressDialog();
                mSettingView.logOut();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    /**
     * 检测升级信息
     */
    public void checkVersion() {
        if (mIsChecking) {
            return;
        }

        // This local model shadows the field and serves only this update check.
        UpdateDetectionModel model = new UpdateDetectionModel();
        model.setListener(new UpdateDetectionModel.IListener() {
            @Override
            public void onDetected(CCUpdateDetectBean data) {
                mIsChecking = false;
                // The view may have detached while the check ran; the flag is reset before this
                // return so a later check can still start.
                if (mSettingView == null) {
                    return;
                }
                // An upgrade value of 1 means a newer version exists; otherwise the
                // tip_nearest_version toast is shown.
                if (data != null && data.getUpgrade() == 1) {
                    final Uri uri = Uri.parse(data.getUrl());
                    final int must = data.getMust();

                    // Both buttons share this listener. Only the positive button opens the update
                    // URL with ACTION_VIEW, using the dialog's own context; the negative button
                    // just lets the dialog close.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    ((AlertDialog) dialog).getContext().startActivity(intent);
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(mSettingView.getContext());
                    builder.setTitle("检查到新版本");
                    builder.setMessage(data.getContent());
                    builder.setPositiveButton("立即升级", listener);
                    // When must is 1 there is no cancel button, and with setCancelable(false) back
                    // presses and outside touches don't dismiss the dialog, so upgrading is the
                    // only way out.
                    if (must != 1) {
                        builder.setNegativeButton(R.string.cancel, listener);
                    }
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    CCToast.show(R.string.tip_nearest_version, mSettingView.getContext());
                }
            }
        });
        model.detect();
        mIsChecking = true;

    }


    /**
     * Implemented by the settings screen; getContext supplies the context used for the dialog and
     * toast in checkVersion.
     */
    public interface SettingView {
        Context getContext();

        void onDataLoadError(String error);

        void onFinish();

        void setFansSettingStatus(boolean status);

        void setRecommendSettingStatus(boolean status);

        void showCacheToast();

        void startFeedBackActivity(UserInfo userInfo);

        void startSettingAboutUsActivity();

        void showProgressDialog();

        void closeProgressDialog();

        void showErrorToast();

        void logOut();
    }

}
