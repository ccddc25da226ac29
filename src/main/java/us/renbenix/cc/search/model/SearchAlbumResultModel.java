/*
 * Loads album details for a set of ids through CCAlbumApi and passes the result list or the error
 * message to the caller's callback. It holds only one request at a time: each load cancels the
 * previous one first, and destroy cancels whatever is still pending.
 */
package us.renbenix.cc.search.model;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.model.album.SearchAlbumResultBean;

public class SearchAlbumResultModel {
    private CCBaseRequest mRequest;

    public void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * The callback may be null, in which case responses and errors are dropped.
     */
    public void loadAlbumDatas(String[] ids, final CCApiCallback<List<SearchAlbumResultBean>> callback) {
        cancelRequest();
        mRequest = CCAlbumApi.listAlbumMoreByIds(ids, new CCApiCallback<List<SearchAlbumResultBean>>() {
            @Override
            public void onResponse(List<SearchAlbumResultBean> searchAlbumResultBeans, Object... status) {
                if (callback != null) {
                    callback.onResponse(searchAlbumResultBeans, status);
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
