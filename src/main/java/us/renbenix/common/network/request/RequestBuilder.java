package us.renbenix.common.network.request;

/**
 * Builds an API request (see ApiRequestBuilder).
 */
public class RequestBuilder<T> extends BaseRequestBuilder<T, RequestBuilder<T>> {

    protected RequestBuilder(Class<T> resultType) {
        super(resultType);
    }

    public static <T> RequestBuilder<T> create(Class<T> resultType) {
        return new RequestBuilder<T>(resultType);
    }

    public static <T> RequestBuilder<T> forType(Class<T> resultType) {
        return new RequestBuilder<T>(resultType);
    }

    public HttpRequest<T> build() {
        return new HttpRequest<T>(this);
    }
}
