package us.renbenix.foundation.http.request;

import us.renbenix.common.network.request.BaseRequestBuilder;

/**
 * An API request (see us.renbenix.common.network.request.ApiRequest), as this package names it.
 */
public class ApiRequest<T> extends us.renbenix.common.network.request.ApiRequest<T> {

    protected ApiRequest(BaseRequestBuilder<T, ?> builder) {
        super(builder);
    }
}
