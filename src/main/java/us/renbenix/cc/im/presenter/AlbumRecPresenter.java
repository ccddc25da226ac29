/*
 * Fetches one recommended album from the server through RecommendAlbumModel and pushes its fields,
 * owner profile and follow states into an IView. The model is created in attach, so loadData, the
 * follow methods and the start methods all need attach first. A successful load fills the view
 * through onDataLoadSuccess, while a null or empty album list or a request error goes to
 * onDataLoadError. onDetach drops the view and cancels queued requests under the model's tag.
 */
package us.renbenix.cc.im.presenter;

import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.im.data.RecommendAlbumModel;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.bean.AlbumTime;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;

public class AlbumRecPresenter {

    public interface IView {

        void onDataLoadSuccess(AlbumTime albumTime);

        void onDataLoadError();

        void showProgressDialog();

        void closeProgressDialog();

        void setTime(String time);

        void setAlbumCover(CCPhoto.ETag eTag);

        void setAlbumName(String albumName);

        void setBlurAlbumCover(CCPhoto.ETag eTag);

        void setAlbumLikesNum(String likesNum);

        void setAlbumPhotosNum(String photosNum);

        void setSubscriptionsNum(String subscriptionsNum);

        void setAlbumReviewsNum(String reviewsNum);

        void setSubscriptionStatus(boolean isCollected);

        void setAvatar(String url);

        void setNickName(String name);

        void setInterest(String interests);

        void setFollowStatus(boolean isFollowed);

        void startAlbumActivity(CCAlbum album);

        void startGuestUserInfoActivity(CCUser user);

    }

    private IView mView;

    private RecommendAlbumModel model;

    public void attach(IView view) {
        mView = view;
        model = new RecommendAlbumModel();
    }

    public void loadData() {

        model.getRecAlbumFromServer(new CCApiCallback<AlbumTime>() {

            @Override
            public void onResponse(AlbumTime albumTime, Object... args) {
                // A missing response, a missing list and a list of zero albums all count as a load
                // error; only the first album in the list is used.
                if (albumTime == null || albumTime.getList() == null || albumTime.getList().size() <= 0) {
                    mView.onDataLoadError();
                    return;
                }

                //加载数据成功后，关闭dialog
                mView.closeProgressDialog();
                onDataLoadSuccess(albumTime);

            }

            @Override
            public void onError(String exp) {
                mView.onDataLoadError();
            }
        });
    }

    public void followAlbum() {
        model.followAlbum();
        mView.setSubscriptionStatus(true);
    }

    public void followUser() {
        model.followUser();
        mView.setFollowStatus(true);
    }


    /**
     * Reads the album list held by the model, so it needs a loaded, non-empty list there.
     */
    public void startAlbumActivity() {
        mView.startAlbumActivity(model.getAlbum().getList().get(0));
    }

    public void startGuestUserInfoActivity() {
        mView.startGuestUserInfoActivity(model.getAlbum().getList().get(0).getOwner());
    }

    public void onDataLoadSuccess(AlbumTime albumTime) {
        CCAlbum tAlbum = albumTime.getList().get(0);

        CCUser user = tAlbum.getOwner();

        // The server time is taken as seconds in a double and multiplied by 1000 for milliseconds,
        // so 12.5 becomes 12500.
        long currentMillTime = (long)(albumTime.getServerTime(
                ) * 1000.0);
        String time = TimeFormatUtils.getSimpleTime(currentMillTime);
        mView.setTime(time);
        mView.setAlbumCover(tAlbum.getCover());
        mView.setAlbumName(tAlbum.getName());
        mView.setBlurAlbumCover(tAlbum.getCover());
        mView.setAlbumLikesNum("" + tAlbum.getLikes());
        mView.setAlbumPhotosNum("" + tAlbum.getPhotos());
        mView.setSubscriptionsNum("" + tAlbum.getFollowers());
        mView.setAlbumReviewsNum("" + tAlbum.getReads());
        boolean isFollower = false;
        // With no privilege object the album shows as not subscribed.
        if (tAlbum.getPrivilege() != null) {
            isFollower = tAlbum.getPrivilege().isFollower();
        }
        mView.setSubscriptionStatus(isFollower);
        mView.setAvatar(user.getAvatar());
        mView.setNickName(user.getNickname());
        List<String> tArrayList = user.getLikeTagNames();

        // Shows at most three interest tags, joined by " | ": [a, b, c, d] becomes "a | b | c",
        // and a null or empty list gives an empty string.
        int count = tArrayList == null ? 0 : tArrayList.size();
        if (count >= 3) {
            count = 3;
        }

        StringBuffer buffer = new StringBuffer();
        if (tArrayList != null && count > 0) {
            for (int i = 0; i < count; i++) {
                buffer.append(tArrayList.get(i));
                if (i != count - 1) {
                    buffer.append(" | ");
                }
            }
        }

        mView.setInterest(buffer.toString());

        CCUser curUser = CCPreferences.getInstance().getCurUser();

        // Follow status is set only when the album's owner is not the current user; for one's own
        // album the view's follow state is left as it was.
        if (!curUser.getUserId().equals(user.getUserId())) {
            boolean isFollowed = isFollowed(user);
            mView.setFollowStatus(isFollowed);
        }
    }

    public boolean isDataLoadSuccess() {
        return model.getAlbum() != null;
    }

    /**
     * Relation codes 1 and 3 count as followed; any other value, such as 2, returns false.
     */
    public boolean isFollowed(CCUser user) {
        boolean isFollowed = false;

        int relation = user.getRelation();

        //粉“我”： 对“我”来说，“我”不能是粉他
        //我粉： “我” = 粉他，“我” = 互粉
        if (relation == 1 || relation == 3) {
            isFollowed = true;
        }
        return isFollowed;
    }

    /**
     * Cancels every queued request tagged "RecommendAlbumModel" after dropping the view reference.
     */
    public void onDetach() {
        mView = null;
        HttpRequestQueue.getInstance().cancelAll("RecommendAlbumModel");
    }

}
