/*
 * Fetches the featured-user list over HTTP through CCUserApi.listFeaturedUser and relays the
 * response or the error to the caller's callback, skipping it when null. The request handle is
 * kept in the inherited mHttpRequest field.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;

public class FeaturedUserHttpFetcher extends HttpFetcher<CCUserFeatured> {

    public FeaturedUserHttpFetcher(Context context) {
        super(context);
    }

    @Override
    public List<CCUserFeatured> getData(final CCApiCallback<List<CCUserFeatured>> callback, Object... extraParams) {
        mHttpRequest = CCUserApi.listFeaturedUser(new CCApiCallback<List<CCUserFeatured>>() {
            @Override
            public void onResponse(List<CCUserFeatured> response, Object... extras) {

                if (callback != null) {
                    callback.onResponse(response, extras);
                }

            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        // The result arrives asynchronously through the callback, so the direct return value is
        // always null.
        return null;
    }


}
