package us.renbenix.cc.exception;

import us.renbenix.common.http.exception.RetCodeException;
import us.renbenix.common.result.RetCode;

import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.data.request.ApiResponse;

/**
 * A reply whose envelope status is not the OK status (200): carries the status, the server's
 * message and the reply itself.
 */
public class ApiException extends Exception implements RetCodeException {
    private final int status;
    private final ApiResponse response;

    public ApiException(ApiResponse response) {
        super(response.getMessage());
        this.status = response.getStatus();
        this.response = response;
    }

    public int getStatus() {
        return status;
    }

    public ApiErrorCode getErrorCode() {
        return ApiErrorCode.valueOf(status);
    }

    public ApiResponse getResponse() {
        return response;
    }

    @Override
    public RetCode getRetCode() {
        return new RetCode(status, getMessage());
    }
}
