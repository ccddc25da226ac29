/*
 * Drives the personal tab: it shows the model's locally held user at once, zeroes every counter,
 * then asks the server for home info and pushes the returned user and counters to the view. A
 * pause/resume flag re-renders the local user only when the screen comes back after being paused.
 * The click handlers open other screens, most of them passing the model's user, and several also
 * log an analytics event through TCAgent. The constructor, then viewCreated, must run before any
 * click handler, and destroy releases the model, view and activity references.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import renbenix.us.feedback.feedback.Camera360FeedbackActivity;
import renbenix.us.feedback.feedback.UserInfo;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumListActivity;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.bean.MasterUser;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserTabHomeBean;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.setting.controller.activity.CCSettingActivity;
import us.renbenix.cc.ui.UserInfoEditActivity;
import us.renbenix.cc.user.controller.activity.AccountManageActivity;
import us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity;
import us.renbenix.cc.user.controller.activity.CCPhotoWallActivity;
import us.renbenix.cc.user.controller.activity.CCSubscribeActivity;
import us.renbenix.cc.user.controller.activity.CCUserFansListActivity;
import us.renbenix.cc.user.controller.activity.CCUserFollowerListActivity;
import us.renbenix.cc.user.controller.activity.CCUserRecommendActivity;
import us.renbenix.cc.user.module.CCPersonalModel;
import us.renbenix.cc.widget.IViewParent;

public class CCPersonalPresenter {

    public static final String TAG = CCPersonalPresenter.class.getSimpleName();

    private Activity mActivity;
    private CCPersonalModel mModel;
    /**
     * Last server response, kept only so the account screen can receive it; null until the first
     * successful response, and replaced by whatever the next response holds, including null.
     */
    private CCUserTabHomeBean mData;

    private IView mView;
    /**
     * Set by pause and cleared by resume, so the first resume after creation does not redraw user
     * info and only a return from a paused state does.
     */
    private boolean mPause;

    public interface IView extends IViewParent {
        void setRefreshLayoutMode(SwipeRefreshLayout.Mode mode);
        void setUserAvatar(String url);
        void setUserName(String name);
        void setGender(int gender);
        void setUserDescription(String description);
        void setPictureCount(int count);
        void setAlbumCount(int count);
        void setCollectCount(int count);
        void setFollowerCount(int count);
        void setFansCount(int count);
        void setPraiseCount(int count);
        void hideRefreshUI();
    }

    public CCPersonalPresenter(IView view, Activity activity) {
        mView = view;
        mActivity = activity;
        mModel = new CCPersonalModel();
    }

    public void create(Bundle arguments) {
    }

    public void init() {

    }

    /**
     * Re-reads the user from the model rather than from mData, so changes made while this screen
     * was paused show without a server call.
     */
    public void resume() {
        if (mPause) {
            CCUser user = mModel.getUser();
            updateUserInfo(user);
        }
        mPause = false;
    }

    public void pause() {
        mPause = true;
    }

    /**
     * The local user appears immediately, while all six counters stay at 0 until getHomeInfo
     * succeeds; on error they remain 0.
     */
    public void viewCreated() {
        CCUser user = mModel.getUser();
        updateUserInfo(user);
        mView.setPictureCount(0);
        mView.setAlbumCount(0);
        mView.setCollectCount(0);
        mView.setFollowerCount(0);
        mView.setFansCount(0);
        mView.setPraiseCount(0);

        // false selects the non-manual path, so the first load shows a progress dialog instead of
        // the pull-to-refresh indicator.
        getHomeInfo(false);
    }

    /**
     * manual is true for pull-to-refresh: no dialog is opened, and the callback closes the refresh
     * indicator instead of the dialog. Both outcomes reset the refresh mode to PULL_FROM_START.
     */
    public void getHomeInfo(final boolean manual) {
        if (!manual) {
            mView.onProgressDialogShow();
        }
        mModel.getHomeInfo(new CCApiCallback<CCUserTabHomeBean>() {
            @Override
            public void onResponse(CCUserTabHomeBean data, Object... params) {
                if (!manual) {
                    mView.onProgressDialogHide();
                } else {
                    mView.hideRefreshUI();
                }
                mView.setRefreshLayoutMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
                updateUIFromServerResponse(data);
            }

            @Override
            public void onError(String error) {
                mView.setRefreshLayoutMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
                if (!manual) {
                    mView.onProgressDialogHide();
                } else {
                    mView.hideRefreshUI();
                }
            }
        });
    }

    /**
     * mData is overwritten before the null checks; a null response or a null master user leaves
     * the view as it was but still clears mData.
     */
    private void updateUIFromServerResponse(CCUserTabHomeBean data) {
        mData = data;
        if (data != null) {
            MasterUser masterUser = data.getMasterUser();
            if (masterUser != null) {
                CCUser user = masterUser.getUser();
                updateUserInfo(user);
                mView.setPictureCount(masterUser.getPhotos());
                mView.setAlbumCount(masterUser.getAlbumCount());
                mView.setCollectCount(masterUser.getfAlbumCount());
                mView.setFollowerCount(masterUser.getFollowCount());
                mView.setFansCount(masterUser.getFansCount());
                mView.setPraiseCount(masterUser.getLikes());
            }
        }
    }

    /**
     * Expects a non-null user, since every field is read without a check; the user comes either
     * from the model or from the server's master user.
     */
    private void updateUserInfo(CCUser user) {
        String avatar = user.getAvatar();
        String userName = user.getNickname();
        String description = user.getDescription();
        int gender = user.getGender();
        mView.setUserAvatar(avatar);
        mView.setUserName(userName);
        mView.setUserDescription(description);
        mView.setGender(gender);
    }

    public void destroy() {
        mModel.destroy();
        mView = null;
        mActivity = null;
    }

    /**
     * The model calls start before clearing and end afterwards; clearCache maps these to showing
     * and hiding the progress dialog.
     */
    public interface ClearCacheCallback {
        void start();
        void end();
    }

    public void onEditPersonInfoClick() {
        UserInfoEditActivity.launch(mActivity, UserInfoEditActivity.TYPE_NORMAL);
    }

    public void onGotoPersonalMainPageClick() {
        CCGuestUserInfoActivity.jumpIn(mActivity, mModel.getUser());
        // The event label is read from a string resource, so it is logged in the text of the
        // current locale.
        TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.mine));
    }

    public void onPictureCountClick() {
        CCUser user = mModel.getUser();
        // Only the user id is passed here, while the other list screens receive the whole user
        // object.
        CCPhotoWallActivity.jumpIn(mActivity, user.getUserId());
        TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.mine_jump_photo_wall));
    }

    public void onAlbumCountClick() {
        CCAlbumListActivity.jumpIn(mActivity, mModel.getUser());
        TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.mine_jump_album_list));
    }

    public void onCollectCountClick() {
        CCUser user = mModel.getUser();
        CCSubscribeActivity.startMe(mActivity, user);
        TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.mine_jump_subscription));
    }

    public void onAccountManageClick() {
        // Passes mData as it stands, which is null if home info has not loaded yet or the last
        // response was null.
        AccountManageActivity.startMe(mActivity, mData);
    }

    /**
     * Same action as the recommend entry, including its analytics event.
     */
    public void onYouKnowPersonClick() {
        onRecommendClick();
    }

    public void onRecommendClick() {
        Intent intent = new Intent(mActivity, CCUserRecommendActivity.class);
        mActivity.startActivity(intent);
        TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.mine_jump_user_recommend));
    }

    public void onFollowCountClick() {
        CCUser user = mModel.getUser();
        CCUserFollowerListActivity.startMe(mActivity, user);
        TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.mine_jump_follow));
    }

    public void onFansCountClick() {
        CCUser user = mModel.getUser();
        CCUserFansListActivity.startMe(mActivity, user);
        TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.mine_jump_fans));
    }

    public void onPraiseCountClick() {
    }

    public void clearCache() {
        mModel.clearCache(new ClearCacheCallback() {
            @Override
            public void start() {
                mView.onProgressDialogShow();
            }

            @Override
            public void end() {
                mView.onProgressDialogHide();
            }
        });
    }

    public void onFeedbackClick() {
        CCUser user = mModel.getUser();
        // With no user, null is passed to the feedback screen, so it opens without account
        // details.
        UserInfo userInfo = null;
        if (user != null) {
            userInfo = new UserInfo();
            userInfo.token = user.getToken();
            userInfo.userAvatar = user.getAvatar();
            userInfo.userId = user.getUserId();
            userInfo.userName = user.getNickname();
            // Login state is derived from the user's validity check rather than from the user
            // merely being present.
            userInfo.isLogin = SystemUtils.checkUserIsValid(user);
        }
        Camera360FeedbackActivity.launchFeedback(mActivity, 0, userInfo);
    }

    public void onSettingsClick() {
        Intent intent = new Intent(mActivity, CCSettingActivity.class);
        intent.putExtra("fragment_type", 1);
        mActivity.startActivity(intent);
    }

}
