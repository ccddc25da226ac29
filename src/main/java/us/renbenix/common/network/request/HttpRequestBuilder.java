package us.renbenix.common.network.request;

/**
 * Builds an API request (see ApiRequestBuilder).
 */
public class HttpRequestBuilder<T> extends BaseRequestBuilder<T, HttpRequestBuilder<T>> {

    protected HttpRequestBuilder(Class<T> resultType) {
        super(resultType);
    }

    /**
     * A request whose result is the data's JSON text, or what the parser makes of it.
     */
    public static HttpRequestBuilder<Object> newBuilder() {
        return new HttpRequestBuilder<Object>(null);
    }

    public HttpRequest<T> build() {
        return new HttpRequest<T>(this);
    }
}
