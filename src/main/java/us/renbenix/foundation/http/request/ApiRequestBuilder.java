package us.renbenix.foundation.http.request;

/**
 * Builds an API request of this package: ApiRequestBuilder.of(ResultType.class).url(..).param(..).build().
 */
public class ApiRequestBuilder<T> extends us.renbenix.common.network.request.BaseRequestBuilder<T, ApiRequestBuilder<T>> {

    protected ApiRequestBuilder(Class<T> resultType) {
        super(resultType);
    }

    public static <T> ApiRequestBuilder<T> of(Class<T> resultType) {
        return new ApiRequestBuilder<T>(resultType);
    }

    public ApiRequest<T> build() {
        return new ApiRequest<T>(this);
    }
}
