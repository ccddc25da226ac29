package us.renbenix.common.network.request;

/**
 * An API request (see ApiRequest); the builders of this package all build one of these, so that it
 * serves under each of the names they give it.
 */
public class HttpRequest<T> extends Request<T> {

    protected HttpRequest(BaseRequestBuilder<T, ?> builder) {
        super(builder);
    }
}
