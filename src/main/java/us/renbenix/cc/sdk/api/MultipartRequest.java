package us.renbenix.cc.sdk.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renbenix.Camera360Lib.network.HttpRequestBase;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A request whose body is the multipart entity that the subclass builds (text fields and files);
 * the reply reaches onResponse as its text.
 */
public abstract class MultipartRequest<T> extends HttpRequestBase<T> {
    private HttpEntity mEntity;

    public MultipartRequest(int method, String url) {
        super(method, url);
    }

    protected abstract HttpEntity getMultipartEntity() throws Exception;

    private HttpEntity entity() throws AuthFailureError {
        if (mEntity == null) {
            try {
                mEntity = getMultipartEntity();
            } catch (Exception e) {
                throw new AuthFailureError(e.getMessage(), e);
            }
        }
        return mEntity;
    }

    @Override
    public String getBodyContentType() {
        try {
            return entity().getContentType().getValue();
        } catch (AuthFailureError e) {
            return super.getBodyContentType();
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            entity().writeTo(out);
        } catch (java.io.IOException e) {
            throw new AuthFailureError(e.getMessage(), e);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success((T) text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
