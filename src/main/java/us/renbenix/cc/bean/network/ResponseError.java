/*
 * Maps HTTP status codes to a success or failure entry that carries a localized message.
 */
package us.renbenix.cc.bean.network;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;

/**
 * 返回的错误信息的枚举
 */
public enum ResponseError {

    /**
     * The messages are read from CCApplication.gContext when the enum is first loaded, so that
     * context must already be set by then.
     */
    SUCCESS(200, CCApplication.gContext.getString(R.string.status_errorcode200)),
    FAILED(401, CCApplication.gContext.getString(R.string.status_errorcode401));

    public int code;
    public String message;

    ResponseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 根据状态码获取对应的枚举值
     *
     * @param code 状态码
     * @return 如果找到对应的状态码, 返回对应的ErrorCode枚举值; 否则返回{@link #FAILED} 值
     */
    public static ResponseError getErrorCode(int code) {
        // Linear search over all entries: 200 gives SUCCESS, and any code with no entry, such as
        // 500, falls through to FAILED.
        for (ResponseError errorCode : ResponseError.values()) {
            if (errorCode.getCode() == code) {
                return errorCode;
            }
        }
        return FAILED;
    }


    /**
     * Same lookup as getErrorCode, but the code is read from response.status.
     */
    public static ResponseError handleError(HttpResponse response) {
        for (ResponseError responseError : ResponseError.values()) {
            if (responseError.getCode() == response.status) {
                return responseError;
            }
        }
        return FAILED;
    }


    @Override
    public String toString() {
        return "ErrorCode{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
