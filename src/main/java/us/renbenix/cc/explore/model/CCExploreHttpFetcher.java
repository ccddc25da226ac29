/*
 * Fits the tag-based discovery request into HttpFetcher's list-shaped contract. Parameters are
 * read by position as tab id, sp cursor, length and showTable, and the single CCExplore in the
 * response is wrapped in a one-element list for the caller's callback. Results arrive only through
 * that callback, and the request handle is kept in mHttpRequest.
 */
package us.renbenix.cc.explore.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.model.explore.CCExplore;

public class CCExploreHttpFetcher extends HttpFetcher<CCExplore> {
    public CCExploreHttpFetcher(Context context) {
        super(context);
    }

    @Override
    public List<CCExplore> getData(final CCApiCallback<List<CCExplore>> callback, Object... params) {
        // The casts need exactly String, Double, Integer, Integer in this order. Passing fewer
        // than four params throws ArrayIndexOutOfBoundsException, and passing a wrong type throws
        // ClassCastException.
        String tabId = (String) params[0];
        Double sp = (Double) params[1];
        Integer length = (Integer) params[2];
        Integer showTable = (Integer) params[3];
        mHttpRequest = CCAlbumApi.listDiscoveryListByTag(tabId, sp, length, showTable, new CCApiCallback<CCExplore>() {
            @Override
            public void onResponse(CCExplore data, Object... params) {
                List<CCExplore> list = new ArrayList<>();
                list.add(0, data);
                if (callback != null) {
                    // Passes on the response's own params, which shadow the ones given to getData.
                    callback.onResponse(list, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        // Always null, because the data is delivered asynchronously through the callback.
        return null;
    }
}
