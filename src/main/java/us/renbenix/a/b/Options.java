package us.renbenix.a.b;

import us.renbenix.a.a.RequestParams;

/**
 * The app's hook into every API request (GlobalConfig.options): it adds the parameters that all
 * requests carry, then gets the final parameters to sign.
 */
public interface Options {

    void addBaseParameters(RequestParams params);

    RequestParams generateParameter(String url, RequestParams params);
}
