/*
 * Drives a user's profile page. attach builds a CCGuestUserInfoModel for the shown user, and
 * loadData fetches that user's profile from the server. onDataLoadSuccess then fills every field
 * of the GuestUserInfoView. The follow toggle, share link, avatar image path and navigation
 * requests all read the model's user or guest-user data. attach must run before any other method
 * because it creates the model, and onDetach drops the view and cancels all queued requests tagged
 * "CCGuestUserInfoModel".
 */
package us.renbenix.cc.user.persenter;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import java.io.File;
import java.util.List;
import java.util.Locale;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.common.event.FollowUserEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.bean.MasterUser;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCGuestUser;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.bean.share.IShareProvider;
import us.renbenix.cc.bean.share.ShareWebProvider;
import us.renbenix.cc.user.module.CCGuestUserInfoModel;
import us.renbenix.cc.utils.BitmapUtils;

public class CCGuestUserInfoPresenter {
    private CCGuestUserInfoModel model;
    private GuestUserInfoView mGuestUserInfoView;

    public CCGuestUserInfoPresenter() {

    }

    /**
     * When isLoadData is false, the view first gets the model's initial photo list. The server
     * request is made in both cases, and its success goes through onDataLoadSuccess while its
     * error message goes to the view.
     */
    public void loadData(boolean isLoadData) {
        if (!isLoadData) {
            mGuestUserInfoView.onInitDataFinish(model.initCCPhotoList());
        }
        model.loadDataFromServer(model.getCcUser().getUserId(), new CCApiCallback<CCGuestUser>() {
            @Override
            public void onResponse(CCGuestUser data, Object... params) {
                onDataLoadSuccess(data);
            }

            @Override
            public void onError(String error) {
                mGuestUserInfoView.onDataLoadError(error);
            }
        });
    }

    public void attach(GuestUserInfoView listener, CCUser ccUser) {
        mGuestUserInfoView = listener;
        model = new CCGuestUserInfoModel(ccUser);
    }

    public void onDetach() {
        mGuestUserInfoView = null;
        HttpRequestQueue.getInstance().cancelAll("CCGuestUserInfoModel");
    }

    /**
     * The cover is set from the avatar URL as well. The chat button is shown only when the profile
     * is not the current user's own.
     */
    public void setUp(CCUser ccUser) {
        mGuestUserInfoView.setCover(ccUser.getAvatar());
        mGuestUserInfoView.setAvatar(ccUser.getAvatar());
        mGuestUserInfoView.setNickName(ccUser.getNickname());
        mGuestUserInfoView.setSignature(ccUser.getDescription());
        mGuestUserInfoView.setGender(ccUser.getGender());
        if (!isOwner()) {
            mGuestUserInfoView.showChatBtn();
        }
    }

    public void onDataLoadSuccess(CCGuestUser data) {
        // Fills the view from the loaded master user and from the album lists of the response. The
        // follow status is set only for another user's profile.
        MasterUser masterUser = data.getMasterUser();
        setUp(masterUser.getUser());
        mGuestUserInfoView.dismissDialog();
        mGuestUserInfoView.setLocation(masterUser.getUser().getAddr());
        mGuestUserInfoView.setFollow(masterUser.getFollowCount());
        mGuestUserInfoView.setFans(masterUser.getFansCount());
        mGuestUserInfoView.setRecommend(masterUser.getLikes());
        mGuestUserInfoView.setPhotoNum(masterUser.getPhotos());
        mGuestUserInfoView.setAlbumNum(masterUser.getAlbumCount());
        mGuestUserInfoView.setAlbum(data.getAlbumList());
        mGuestUserInfoView.setFollowAlbumNum(masterUser.getfAlbumCount());
        mGuestUserInfoView.setFollowAlbum(data.getFollowAlbumList());
        if (!isOwner()) {
            mGuestUserInfoView.setFollowStatus(isFollowed());
        }
        // Photo data is pushed only when the model's new photo list is non-null and non-empty, so
        // an empty result leaves the earlier photos in place.
        List<CCPhoto> ccPhotoList = model.getNewPhotoList();
        if (ccPhotoList != null && ccPhotoList.size() != 0) {
            mGuestUserInfoView.setPhotoData(ccPhotoList);
        }

    }

    /**
     * Compares the current user's id from CCPreferences with the shown user's id using equals.
     */
    public boolean isOwner() {
        CCUser user = CCPreferences.getInstance().getCurUser();
        return user.getUserId().equals(model.getCcUser().getUserId());
    }

    /**
     * Reads the guest user straight from the model, so it needs the data whose presence
     * isDataLoadSuccess checks.
     */
    public boolean isFollowed() {
        return model.getCCGuestUser().isFollowed();
    }

    public void onFollow() {
        // Sets the relation to 1 when not followed and to 0 when followed, then updates the view
        // before the request is sent. The branch re-reads isFollowed after the change, so the
        // request matches the state now shown. A FollowUserEvent is posted only on the follow
        // path.
        int follow = 1;
        if (model.getCCGuestUser().isFollowed())
            follow = 0;
        model.getCCGuestUser().setRelation(follow);
        mGuestUserInfoView.setFollowStatus(model.getCCGuestUser().isFollowed());
        if (model.getCCGuestUser().isFollowed()) {
            model.followUser();
            // 告知关注成功
            EventBusManager.post(new FollowUserEvent(model.getCcUser()));
        } else {
            model.unFollowUser();
        }
    }

    /**
     * Returns a local file for the avatar in one of three ways. A cached file for the avatar URL
     * gives its absolute path. An empty URL saves the default avatar drawable as a new file.
     * Otherwise the bitmap currently shown in imageView is saved.
     */
    public String getImagePath(ImageView imageView, Resources resources) {
        DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
        String url = model.getCcUser().getAvatar();
        File file = null;
        if (!TextUtils.isEmpty(url)) {
            file = diskCache.get(url);
        }
        String path;
        if (file != null && file.exists()) {
            path = file.getAbsolutePath();
        } else if (TextUtils.isEmpty(url)) {
            path = BitmapUtils.saveBitmap(BitmapFactory.decodeResource(resources, R.drawable.icon_user_avatar_default_squre));
        } else {
            path = BitmapUtils.saveBitmap(BitmapUtils.getBitmap(imageView));
        }
        return path;
    }

    public void shareToWx(String url) {
        // Locale.US keeps the formatting of the page URL independent of the device locale. The
        // shown user's id fills the placeholder.
        String childUrl = String.format(Locale.US, "http://activity.photo-app.example/album/dist/personalHomePage.html?uid=%s", model.getCcUser().getUserId());
        // The url argument goes to ShareWebProvider as its second argument, together with the
        // current user's nickname rather than the shown user's.
        ShareWebProvider provider = new ShareWebProvider(childUrl, url, CCPreferences.getInstance().getCurUser().getNickname());
        mGuestUserInfoView.startWxActivity(provider);
    }

    /**
     * Data counts as loaded once the model holds a non-null guest user.
     */
    public boolean isDataLoadSuccess() {
        return model.getCCGuestUser() != null;
    }

    public void startPhotoWallActivity() {
        mGuestUserInfoView.startPhotoWallActivity(model.getCcUser().getUserId());
    }

    public void startAlbumActivity(int postion, boolean isOwn) {
        CCGuestUser ccGuestUser = model.getCCGuestUser();
        if (ccGuestUser != null) {
            List<CCAlbum> ccAlbumList;
            // isOwn picks the user's own albums; otherwise the followed albums are used.
            if (isOwn)
                ccAlbumList = ccGuestUser.getAlbumList();
            else
                ccAlbumList = ccGuestUser.getFollowAlbumList();
            // Requires position <= size - 1. For example, with 3 albums, position 2 opens the
            // third album and position 3 is ignored.
            if (ccAlbumList != null && ccAlbumList.size() - 1 >= postion) {
                mGuestUserInfoView.startAlbumActivity(ccAlbumList.get(postion));
            }
        }
    }

    public void startCCCommitPageActivity(int postion) {
        CCGuestUser ccGuestUser = model.getCCGuestUser();
        if (ccGuestUser != null) {
            List<CCPhoto> ccPhotoList = ccGuestUser.getPicList();
            // Photos whose etag reports isFake are not opened.
            if (ccPhotoList != null && !ccPhotoList.get(postion).getEtag().isFake())
                mGuestUserInfoView.startCCCommitPageActivity(ccPhotoList.get(postion));
        }
    }

    public void startCCAlbumListActivity() {
        mGuestUserInfoView.startCCAlbumListActivity(model.getCcUser());
    }

    public void startCCSubscribeActivity() {
        mGuestUserInfoView.startCCSubscribeActivity(model.getCcUser());
    }

    public void startChatActivity() {
        mGuestUserInfoView.startChatActivity(model.getCcUser());
    }

    public void startFollowActivity() {
        mGuestUserInfoView.startFollowActivity(model.getCcUser());
    }

    public void startFansActivity() {
        mGuestUserInfoView.startFansActivity(model.getCcUser());
    }

    public void startLikesActivity() {
        mGuestUserInfoView.startLikesActivity();
    }

    /**
     * Callbacks through which the presenter fills the profile screen and asks it to open other
     * screens.
     */
    public interface GuestUserInfoView {
        void setFollowStatus(boolean isFollowed);

        void onInitDataFinish(List<CCPhoto> initDataList);

        void setAvatar(String avatar);

        void setCover(String cover);

        void setNickName(String nickName);

        void setLocation(String location);

        void setSignature(String signature);

        void setFollow(int follow);

        void setFans(int fans);

        void setRecommend(int recommend);

        void setPhotoNum(int photoNum);

        void setPhotoData(List<CCPhoto> mPicList);

        void setAlbum(List<CCAlbum> albumList);

        void setFollowAlbum(List<CCAlbum> albumList);

        void setAlbumNum(int albumNum);

        void setFollowAlbumNum(int albumNum);

        void startWxActivity(IShareProvider provider);

        void startCCSubscribeActivity(CCUser ccUser);

        void startChatActivity(CCUser ccUser);

        void startFollowActivity(CCUser ccUser);

        void startFansActivity(CCUser ccUser);

        void startPhotoWallActivity(String userId);

        void startLikesActivity();

        void startAlbumActivity(CCAlbum ccAlbum);

        void startCCAlbumListActivity(CCUser ccUser);

        void startCCCommitPageActivity(CCPhoto ccPhoto);

        void onDataLoadError(String error);

        void dismissDialog();

        void showChatBtn();

        void setGender(int gender);

        void showDialog();
    }
}
