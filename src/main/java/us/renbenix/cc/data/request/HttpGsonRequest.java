package us.renbenix.cc.data.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import us.renbenix.cc.bean.network.HttpParams;
import us.renbenix.cc.bean.network.HttpResponse;
import us.renbenix.cc.bean.network.ResponseError;
import us.renbenix.cc.bean.parser.BaseParser;

/**
 * A Volley request that posts HttpParams and reads the reply envelope; its data is read by the
 * parser when one is given, else by Gson into the subclass's type argument. Every envelope,
 * whatever its status, reaches onHttpResponse with its ResponseError; a failed connection or an
 * unreadable reply reaches onHttpError.
 */
public abstract class HttpGsonRequest<T> extends BaseRequest<T> {
    private final HttpParams mParams;
    private final BaseParser<T> mParser;

    public HttpGsonRequest(int method, String url, HttpParams params) {
        this(method, null, url, params);
    }

    public HttpGsonRequest(int method, BaseParser<T> parser, String url, HttpParams params) {
        super(method, url);
        mParser = parser;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams == null ? null : mParams.getTextParams();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        try {
            JSONObject json = new JSONObject(body);
            mResponse.status = json.getInt("status");
            mResponse.message = json.optString("message");
            mResponse.serverTime = json.optDouble("serverTime", 0);
            T data = null;
            if (json.has("data") && !json.isNull("data")) {
                if (mParser != null) {
                    data = mParser.parser(json.optJSONObject("data"));
                } else {
                    Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    data = new Gson().fromJson(json.get("data").toString(), type);
                }
            }
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void onHttpResponse(HttpResponse<T> response) {
        onHttpResponse(response, ResponseError.handleError(response));
    }

    protected abstract void onHttpResponse(HttpResponse<T> response, ResponseError responseError);

    @Override
    protected abstract void onHttpError(VolleyError error);
}
