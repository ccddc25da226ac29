/*
 * Decodes a Volley response body into text and parses it with Gson into the type argument of the
 * concrete subclass. Malformed JSON becomes an error response, and a successful parse keeps the
 * response's cache headers.
 */
package com.renbenix.Camera360Lib.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpGsonRequest<T> extends HttpRequestBase<T> {

    public HttpGsonRequest(String url) {
        super(url);
    }

    public HttpGsonRequest(int method, String url) {
        super(method, url);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String str;
        try {
            // Uses the charset named in the response headers; if that name is unsupported, the
            // text is decoded with the platform default charset.
            str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            str = new String(response.data);
        }
        // Entity type comes from the concrete subclass's type argument
        Type type = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        Response<T> result;
        try {
            // The reflection above needs a subclass that directly extends this class with a
            // concrete type argument, or the ParameterizedType cast fails.
            T data = gson.fromJson(str, type);
            result = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            result = Response.error(new VolleyError(e));
        }
        return result;
    }
}
