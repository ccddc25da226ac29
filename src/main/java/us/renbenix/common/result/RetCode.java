package us.renbenix.common.result;

import android.text.TextUtils;

import us.renbenix.a.a.ApiErrorCode;

/**
 * What the server answered for a failed request: its status code and message. Without a message
 * from the server, the app's own text for the code stands in.
 */
public class RetCode {

    private final int code;
    private final String message;

    public RetCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return ApiErrorCode.valueOf(code).getMessage();
    }
}
