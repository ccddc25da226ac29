package us.renbenix.foundation.http.exception;

import us.renbenix.common.result.RetCode;

/**
 * A request that the server refused, as these screens test for it; thrown as
 * us.renbenix.common.network.exception.ApiException, which implements this.
 */
public interface ApiException {

    RetCode getError();

    void printStackTrace();
}
