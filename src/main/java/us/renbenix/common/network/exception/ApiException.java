package us.renbenix.common.network.exception;

import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.common.result.RetCode;

/**
 * A request that the server answered with a status other than 200: its status and message
 * (getError, getStatus, getErrorInfo, getResponse, getRetCode) and its entry in the app's table
 * of status texts (getErrorCode; DEFAULT for a status the table lacks).
 * <p>
 * The screens test for this one failure under several names; each name is an interface that this
 * class implements, so that every such test matches it.
 */
public class ApiException extends RuntimeException implements
        us.renbenix.common.api.error.ApiException,
        us.renbenix.common.http.error.ApiException,
        us.renbenix.common.http.exception.ApiException,
        us.renbenix.common.http.exception.RetCodeException,
        us.renbenix.common.network.error.ApiException,
        us.renbenix.foundation.http.exception.ApiException,
        us.renbenix.foundation.network.exception.ApiException,
        us.renbenix.lib.api.error.ApiException,
        us.renbenix.lib.http.exception.ApiException,
        us.renbenix.lib.net.exception.ApiException,
        us.renbenix.lib.network.exception.ApiException,
        us.renbenix.net.http.error.ApiException,
        us.renbenix.network.http.error.ApiException,
        us.renbenix.network.http.exception.ApiException,
        us.renbenix.network.request.exception.ApiException {

    private static final long serialVersionUID = 1L;

    private final RetCode mRetCode;

    public ApiException(int status, String message) {
        super("status " + status + ": " + message);
        mRetCode = new RetCode(status, message);
    }

    @Override
    public ApiErrorCode getErrorCode() {
        return ApiErrorCode.valueOf(mRetCode.getCode());
    }

    @Override
    public RetCode getError() {
        return mRetCode;
    }

    @Override
    public RetCode getRetCode() {
        return mRetCode;
    }

    @Override
    public RetCode getStatus() {
        return mRetCode;
    }

    public RetCode getErrorInfo() {
        return mRetCode;
    }

    public RetCode getResponse() {
        return mRetCode;
    }
}
