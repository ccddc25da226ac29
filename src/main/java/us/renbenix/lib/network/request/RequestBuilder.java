package us.renbenix.lib.network.request;

/**
 * Builds an API request of this package (see ApiRequestBuilder).
 */
public class RequestBuilder<T> extends us.renbenix.common.network.request.BaseRequestBuilder<T, RequestBuilder<T>> {

    protected RequestBuilder(Class<T> resultType) {
        super(resultType);
    }

    /**
     * A request whose result is the data's JSON text, or what the parser makes of it.
     */
    public static RequestBuilder<Object> create() {
        return new RequestBuilder<Object>(null);
    }

    public static <T> RequestBuilder<T> create(Class<T> resultType) {
        return new RequestBuilder<T>(resultType);
    }

    public static <T> RequestBuilder<T> ofType(Class<T> resultType) {
        return new RequestBuilder<T>(resultType);
    }

    public Request<T> build() {
        return new Request<T>(this);
    }
}
