/*
 * Fetches a recommended album from CCAlbumApi, keeps the response in album, and lets the caller
 * follow that album or its owner. followAlbum and followUser read the first entry of album's list.
 * They therefore need a successful fetch, or setAlbum, with a non-empty list first.
 */
package us.renbenix.cc.im.data;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.api.album.bean.AlbumTime;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;

public class RecommendAlbumModel {
    public static final String TAG = "RecommendAlbumModel";
    private AlbumTime album;

    public void getRecAlbumFromServer(final CCApiCallback<AlbumTime> callback) {
        CCAlbumApi.getRecommendAlbum(new CCApiCallback<AlbumTime>() {
            @Override
            public void onResponse(AlbumTime data, Object... params) {
                album = data;
                callback.onResponse(album);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }).setTag(TAG);
    }

    public void followAlbum() {
        CCAlbumApi.follow(album.getList().get(0).getAid(), null);
    }

    public void followUser() {
        final CCUser ccUser = album.getList().get(0).getOwner();
        CCUserApi.follow(ccUser.getUserId(), new CCApiCallback() {
            @Override
            public void onResponse(Object data, Object... params) {
                // After the follow succeeds, the owner is added to the local whitelist with false,
                // so no modifyWhiteList request is sent. A follow error is ignored.
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(ccUser.getUserId(), false);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public AlbumTime getAlbum() {
        return album;
    }

    public void setAlbum(AlbumTime album) {
        this.album = album;
    }
}
