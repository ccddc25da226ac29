package us.renbenix.a.b;

import us.renbenix.a.a.RequestParams;

/**
 * The request parameter hook that GlobalConfig holds: adds the shared fields to each request and
 * signs the final parameter set.
 */
public interface Options {

    void addBaseParameters(RequestParams params);

    RequestParams generateParameter(String url, RequestParams params);
}
