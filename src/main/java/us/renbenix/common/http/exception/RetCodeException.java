package us.renbenix.common.http.exception;

import us.renbenix.common.result.RetCode;

/**
 * A request that the server refused, as these screens test for it; thrown as
 * us.renbenix.cc.exception.ApiException, which implements this.
 */
public interface RetCodeException {

    RetCode getRetCode();
}
