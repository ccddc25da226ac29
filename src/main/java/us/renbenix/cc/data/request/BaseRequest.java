/*
 * Base for the app's Volley requests. It resolves the given path through CCSdk.serverUrl and gives
 * every request a single 10-second attempt. It turns Volley's two delivery callbacks into the
 * abstract onHttpResponse and onHttpError hooks. Subclasses supply the parsing and these hooks;
 * execute adds the request to the shared queue, and Volley later calls deliverResponse or
 * deliverError.
 */
package us.renbenix.cc.data.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import us.renbenix.cc.bean.network.HttpResponse;
import us.renbenix.cc.sdk.CCSdk;

public abstract class BaseRequest<T> extends Request<T> {

    /**
     * Created in every constructor; deliverResponse fills its data and then passes this same
     * object to onHttpResponse.
     */
    protected HttpResponse<T> mResponse;

    public BaseRequest(String url) {
        super(Method.GET, CCSdk.serverUrl(url), null);
        // DefaultRetryPolicy(10000 ms timeout, 0 retries, backoff 1.0), so a request fails after
        // one 10-second attempt.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        mResponse = new HttpResponse<T>();
    }


    public BaseRequest(int method, String url) {
        super(method, CCSdk.serverUrl(url), null);
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        mResponse = new HttpResponse<T>();
    }

    public BaseRequest(int method, String url, Response.ErrorListener listener) {
        super(method, CCSdk.serverUrl(url), listener);
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        mResponse = new HttpResponse<T>();
    }

    public void execute() {
        HttpRequestQueue.getInstance().add(this);
    }

    public void execute(Object tag) {
        setTag(tag);
        HttpRequestQueue.getInstance().add(this);
    }

    @Override
    protected void deliverResponse(T response) {
        mResponse.data = response;
        onHttpResponse(mResponse);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Because super is not called, the error listener given to the constructor is not invoked;
        // only onHttpError receives failures.
        onHttpError(error);
    }

    protected abstract void onHttpResponse(HttpResponse<T> response);

    protected abstract void onHttpError(VolleyError error);
}
