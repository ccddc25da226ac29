/*
 * Pages through one user's albums from the server and remembers the paging cursor "sp" between
 * calls. The user is fixed at construction and must be non-null. A first load sends a null cursor,
 * and a load-more sends the last stored cursor. The cursor changes only when a non-empty page
 * arrives with return values.
 */
package us.renbenix.cc.album.module;

import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCAlbumListModel {
    public static final String TAG = "CCAlbumListModel";
    private String sp;
    private CCUser ccUser;

    public CCAlbumListModel(CCUser user) {
        ccUser = user;
        if (user == null) {
            // A null user throws here, so no instance can exist without a user.
            throw new RuntimeException("ccuser not be null!");
        }
    }

    public void loadDataFromServer( final CCApiCallback<List<CCAlbum>> callback, boolean isLoadMore) {
        String loadType = null;
        if(isLoadMore){
            // A first load uses a null cursor and starts over. The stored sp is kept until a
            // non-empty page replaces it.
            loadType = sp;
        }
        CCUserApi.moreAlbum(ccUser.getUserId(), loadType, new CCApiCallback<List<CCAlbum>>() {
            @Override
            public void onResponse(List<CCAlbum> ccAlbums, Object... objects) {
                if (objects != null && objects.length >0) {
                    // An empty page keeps the old cursor, so repeating a load-more asks for the
                    // same position again.
                    if (ccAlbums != null && ccAlbums.size()>0) {
                        Bundle b = (Bundle) objects[0];
                        sp = b.getString("sp");
                    }
                }
                if (callback != null)
                    callback.onResponse(ccAlbums, objects);
            }

            @Override
            public void onError(String s) {
                if(callback != null) callback.onError(s);
            }
        }).setTag(TAG);
    }

    public CCUser getCcUser() {
        return ccUser;
    }
}
