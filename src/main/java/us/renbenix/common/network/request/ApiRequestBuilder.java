package us.renbenix.common.network.request;

/**
 * Builds an API request: ApiRequestBuilder.create(ResultType.class).url(..).param(..).build().
 */
public class ApiRequestBuilder<T> extends BaseRequestBuilder<T, ApiRequestBuilder<T>> {

    protected ApiRequestBuilder(Class<T> resultType) {
        super(resultType);
    }

    /**
     * A request whose result is the data's JSON text, or what the parser makes of it.
     */
    public static ApiRequestBuilder<Object> create() {
        return new ApiRequestBuilder<Object>(null);
    }

    public static <T> ApiRequestBuilder<T> create(Class<T> resultType) {
        return new ApiRequestBuilder<T>(resultType);
    }

    public static <T> ApiRequestBuilder<T> forResultType(Class<T> resultType) {
        return new ApiRequestBuilder<T>(resultType);
    }

    public HttpRequest<T> build() {
        return new HttpRequest<T>(this);
    }
}
