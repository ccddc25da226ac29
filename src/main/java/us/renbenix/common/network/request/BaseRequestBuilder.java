package us.renbenix.common.network.request;

import java.io.File;

import us.renbenix.a.a.RequestParams;
import us.renbenix.a.a.a.Parser;

/**
 * What the request builders share: the URL, the method (POST unless told), the request type, the
 * result type or parser, and the parameters (kept as RequestParams: null and empty values are left
 * out, files are sent as a multipart form). Each builder's build() makes its own kind of request.
 */
public abstract class BaseRequestBuilder<T, B extends BaseRequestBuilder<T, B>> {

    String mUrl;
    int mMethod = ApiRequest.METHOD_POST;
    int mRequestType;
    int mPriority;
    Class<T> mResultType;
    Parser<? extends T> mParser;
    final RequestParams mParams = new RequestParams();

    protected BaseRequestBuilder(Class<T> resultType) {
        mResultType = resultType;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B url(String url) {
        mUrl = url;
        return self();
    }

    public B setUrl(String url) {
        return url(url);
    }

    public B path(String url) {
        return url(url);
    }

    /**
     * 0 for GET, 1 for POST.
     */
    public B method(int method) {
        mMethod = method;
        return self();
    }

    /**
     * 2 sends the parameters as a multipart form.
     */
    public B requestType(int requestType) {
        mRequestType = requestType;
        return self();
    }

    public B priority(int priority) {
        mPriority = priority;
        return self();
    }

    public B parser(Parser<? extends T> parser) {
        mParser = parser;
        return self();
    }

    public B setParser(Parser<? extends T> parser) {
        return parser(parser);
    }

    /**
     * A File is uploaded; any other value is sent as its text. Null and empty values are left out.
     */
    public B param(String key, Object value) {
        if (value instanceof File) {
            mParams.put(key, (File) value);
        } else if (value != null) {
            mParams.put(key, String.valueOf(value));
        }
        return self();
    }

    public B addParam(String key, Object value) {
        return param(key, value);
    }

    public B intParam(String key, int value) {
        mParams.put(key, value);
        return self();
    }

    public B addIntParam(String key, int value) {
        return intParam(key, value);
    }
}
