/*
 * Holds the profile data of a viewed user and builds nine-slot photo lists for it. The constructor
 * takes a starting CCUser. loadDataFromServer then stores the fetched guest data and replaces that
 * user with the master user inside it, so getCcUser, followUser and unFollowUser use the fetched
 * user from then on. getNewPhotoList reads the stored guest data, so it needs a successful load
 * first. initCCPhotoList needs no load and gives only placeholder slots.
 */
package us.renbenix.cc.user.module;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCGuestUser;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCGuestUserInfoModel<T extends CCBean<T>> {

    public static final String TAG = "CCGuestUserInfoModel";
    private CCUser ccUser;
    /**
     * Slot count for both photo lists. A server list longer than this is not trimmed: with 12
     * photos the padding loop in getNewPhotoList runs zero times and all 12 come back.
     */
    private static final int MAX_PHOTO_SIZE = 9;
    private CCGuestUser mCCGuestUser;

    /**
     * Throws NullPointerException for a null user, so a model that is built always has a non-null
     * ccUser.
     */
    public CCGuestUserInfoModel(CCUser user) {
        this.ccUser = user;
        if (ccUser == null) {
            throw new NullPointerException("user not be null!");
        }
    }

    /**
     * On success, stores the guest data and swaps ccUser for data.getMasterUser().getUser() before
     * forwarding the data and params. A null callback still lets the stored state update; only the
     * forwarding is skipped.
     */
    public void loadDataFromServer(String uid, final CCApiCallback callback) {
        CCUserApi.getGuestUserInfo(uid, new CCApiCallback<CCGuestUser>() {

            @Override
            public void onResponse(CCGuestUser data, Object... params) {
                mCCGuestUser = data;
                ccUser = data.getMasterUser().getUser();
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
        }).setTag(TAG);
    }

    public void followUser() {
        // Sends the current ccUser id, which after a load is the fetched master user. On success
        // that id is written to the white list with the flag false. Errors are dropped.
        CCUserApi.follow(ccUser.getUserId(), new CCApiCallback() {

            @Override
            public void onResponse(Object data, Object... params) {
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(ccUser.getUserId(), false);
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    public void unFollowUser() {
        // Both the result and any error are ignored, so nothing local changes; unlike followUser,
        // the white list is not touched.
        CCUserApi.unfollow(ccUser.getUserId(), new CCApiCallback() {
            @Override
            public void onResponse(Object data, Object... params) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }


    public CCUser getCcUser() {
        return ccUser;
    }

    public CCGuestUser getCCGuestUser() {
        return mCCGuestUser;
    }

    /**
     * Returns a new list of nine photos with no image data, each carrying an ETag marked fake and
     * coloured black, so empty grid slots can be drawn.
     */
    public List<CCPhoto> initCCPhotoList() {
        List<CCPhoto> ccPhotoList = new ArrayList<>();
        for (int i = 0; i < MAX_PHOTO_SIZE; i++) {
            CCPhoto ccPhoto = new CCPhoto();
            CCPhoto.ETag eTag = new CCPhoto.ETag();
            eTag.setFake(true);
            eTag.setColor(Color.BLACK);
            ccPhoto.setEtag(eTag);
            ccPhotoList.add(ccPhoto);
        }
        return ccPhotoList;
    }

    /**
     * Pads the server list up to nine with the same fake black entries, for example three photos
     * gain six fakes and nine come back. A null or empty list is returned as is, without padding.
     */
    public List<CCPhoto> getNewPhotoList() {
        List<CCPhoto> ccPhotos = mCCGuestUser.getPicList();
        if (ccPhotos != null && ccPhotos.size() > 0) {
            int size = ccPhotos.size();
            for (int i = size; i < MAX_PHOTO_SIZE; i++) {
                CCPhoto ccPhoto = new CCPhoto();
                CCPhoto.ETag eTag = new CCPhoto.ETag();
                eTag.setFake(true);
                eTag.setColor(Color.BLACK);
                ccPhoto.setEtag(eTag);
                ccPhotos.add(ccPhoto);
            }
        }
        return ccPhotos;
    }
}
