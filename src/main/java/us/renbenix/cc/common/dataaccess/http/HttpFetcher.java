/*
 * Base for fetchers that load a list of items over HTTP. The constructor makes sure one shared
 * Volley request queue exists for every fetcher. Subclasses implement getData and keep their
 * in-flight request in mHttpRequest so cancelRequest can cancel and clear it.
 */
package us.renbenix.cc.common.dataaccess.http;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;

public abstract class HttpFetcher<T> {

    protected CCBaseRequest mHttpRequest;

    public HttpFetcher(Context context) {

        if (HttpRequestQueue.getInstance() == null) {
            HttpRequestQueue.setInstance(Volley.newRequestQueue(context));
        }
    }

    public void cancelRequest() {
        if (mHttpRequest != null) {
            mHttpRequest.cancel();
            mHttpRequest = null;
        }
    }

    public abstract List<T> getData(CCApiCallback<List<T>> callback, Object... params);
}
