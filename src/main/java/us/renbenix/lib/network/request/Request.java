package us.renbenix.lib.network.request;

import us.renbenix.common.network.request.BaseRequestBuilder;

/**
 * An API request of this package; its builders all build one of these, so that it serves under
 * each of the names they give it.
 */
public class Request<T> extends ApiRequest<T> {

    protected Request(BaseRequestBuilder<T, ?> builder) {
        super(builder);
    }
}
