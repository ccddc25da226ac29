/*
 * Runs album and user searches through CCSearchApi and passes each response or error message
 * unchanged to the caller's callback. Both kinds share one request field, so starting either
 * search cancels whichever search is pending, album or user. destroy cancels the last one. The sp,
 * count and m values go to the API as given.
 */
package us.renbenix.cc.search.model;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.search.CCSearchApi;
import us.renbenix.cc.sdk.api.search.bean.CCSearchAlbumBean;
import us.renbenix.cc.sdk.api.search.bean.CCSearchUserBean;

public class SearchModel {
    /**
     * Holds the most recent search of either kind, which cancelRequest and destroy act on.
     */
    private CCBaseRequest mSearchRequest;

    public void cancelRequest() {
        if (mSearchRequest != null) {
            mSearchRequest.cancel();
        }
    }

    /**
     * A null callback is allowed; results are then ignored.
     */
    public void searchAlbum(String search, int sp, int count, int m, final CCApiCallback<CCSearchAlbumBean> callback) {
        cancelRequest();

        mSearchRequest = CCSearchApi.searchAlbum(search, sp, count, m, new CCApiCallback<CCSearchAlbumBean>() {
            @Override
            public void onResponse(CCSearchAlbumBean ccSearchAlbumBean, Object... status) {
                if (callback != null) {
                    callback.onResponse(ccSearchAlbumBean, status);
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
    }

    public void searchUser(String search, int sp, int count, int m, final CCApiCallback<CCSearchUserBean> callback) {
        // This also cancels a pending album search, since both kinds store their request in
        // mSearchRequest.
        cancelRequest();

        mSearchRequest = CCSearchApi.searchUser(search, sp, count, m, new CCApiCallback<CCSearchUserBean>() {
            @Override
            public void onResponse(CCSearchUserBean ccSearchUserBean, Object... status) {
                if (callback != null) {
                    callback.onResponse(ccSearchUserBean, status);
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
    }

    public void destroy() {
        cancelRequest();
    }
}
