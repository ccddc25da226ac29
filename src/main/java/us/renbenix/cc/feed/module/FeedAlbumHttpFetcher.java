/*
 * Starts the album feed request through CCFeedApi and keeps the request in mHttpRequest.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.feed.CCFeedApi;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;

public class FeedAlbumHttpFetcher extends HttpFetcher<CCFeedUser> {
    public FeedAlbumHttpFetcher(Context context) {
        super(context);
    }

    @Override
    public List<CCFeedUser> getData(CCApiCallback<List<CCFeedUser>> callback, Object... params) {
        // params must be a Double lastId followed by an Integer count. getData returns null, so
        // results can reach the caller only through the callback handed to CCFeedApi.feedAlbum.
        double lastId = (Double) params[0];
        int num = (Integer) params[1];
        mHttpRequest = CCFeedApi.feedAlbum(lastId, num, callback);
        return null;
    }


}
