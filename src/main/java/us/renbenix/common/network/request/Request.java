package us.renbenix.common.network.request;

/**
 * An API request (see ApiRequest), as RequestBuilder names what it builds.
 */
public class Request<T> extends ApiRequest<T> {

    protected Request(BaseRequestBuilder<T, ?> builder) {
        super(builder);
    }
}
