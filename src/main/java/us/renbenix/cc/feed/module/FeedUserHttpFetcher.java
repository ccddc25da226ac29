/*
 * Fetches feed-user items from the server. getData starts a CCFeedApi.feedUser request, keeps the
 * handle in mHttpRequest and returns null at once; the items reach the caller through the
 * callback.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.feed.CCFeedApi;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;

/**
 * Feed model http data fetcher.
 */
public class FeedUserHttpFetcher extends HttpFetcher<CCFeedUser> {

    public FeedUserHttpFetcher(Context context) {
        super(context);
    }

    @Override
    public List<CCFeedUser> getData(CCApiCallback<List<CCFeedUser>> callback, Object... params) {
        // params must be a Double last id followed by an Integer count.
        double lastId = (Double) params[0];
        int num = (Integer) params[1];
        mHttpRequest = CCFeedApi.feedUser(lastId, num, callback);
        return null;
    }
}
