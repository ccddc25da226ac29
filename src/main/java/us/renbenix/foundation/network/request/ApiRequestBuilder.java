package us.renbenix.foundation.network.request;

/**
 * Builds an API request of this package: ApiRequestBuilder.of(ResultType.class).url(..).addParam(..).build().
 */
public class ApiRequestBuilder<T> extends us.renbenix.common.network.request.BaseRequestBuilder<T, ApiRequestBuilder<T>> {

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

    public static <T> ApiRequestBuilder<T> of(Class<T> resultType) {
        return new ApiRequestBuilder<T>(resultType);
    }

    public ApiRequest<T> build() {
        return new ApiRequest<T>(this);
    }
}
