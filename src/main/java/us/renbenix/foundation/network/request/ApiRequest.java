package us.renbenix.foundation.network.request;

import java.io.IOException;

import us.renbenix.common.network.request.BaseRequestBuilder;
import us.renbenix.foundation.network.response.ApiResponse;

/**
 * An API request of this package (see us.renbenix.common.network.request.ApiRequest); its answers
 * are this package's responses.
 */
public class ApiRequest<T> extends us.renbenix.common.network.request.ApiRequest<T> {

    protected ApiRequest(BaseRequestBuilder<T, ?> builder) {
        super(builder);
    }

    @Override
    public ApiResponse<T> execute() throws IOException {
        return (ApiResponse<T>) super.execute();
    }

    @Override
    protected ApiResponse<T> newResponse() {
        return new ApiResponse<T>();
    }
}
