package com.renbenix.Camera360Lib.network;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * A Volley request that hands its result to onResponse and any failure to onErrorResponse (on the
 * main thread, as Volley delivers). Subclasses parse the network response; execute() sends it
 * through HttpRequestQueue.
 */
public abstract class HttpRequestBase<T> extends Request<T> {

    /**
     * A GET request.
     */
    public HttpRequestBase(String url) {
        this(Method.GET, url);
    }

    public HttpRequestBase(int method, String url) {
        super(method, url, null);
    }

    protected abstract void onResponse(T response);

    protected abstract void onErrorResponse(Exception e);

    @Override
    protected void deliverResponse(T response) {
        onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        onErrorResponse(error);
    }

    /**
     * Adds this request to the app's queue.
     */
    public void execute() {
        HttpRequestQueue.getInstance().add(this);
    }
}
