package us.renbenix.network.request.exception;

import us.renbenix.a.a.ApiErrorCode;

/**
 * A request that the server refused, as these screens test for it; thrown as
 * us.renbenix.common.network.exception.ApiException, which implements this.
 */
public interface ApiException {

    ApiErrorCode getErrorCode();

    void printStackTrace();
}
