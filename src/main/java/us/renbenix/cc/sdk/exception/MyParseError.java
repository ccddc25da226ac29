package us.renbenix.cc.sdk.exception;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;

/**
 * A reply that arrived but is an error: its envelope status is not 200, or it can't be read
 * (status -1). Carries the status and the server's message.
 */
public class MyParseError extends ParseError {
    private final int status;
    private final String message;

    public MyParseError(NetworkResponse response, int status, String message) {
        super(response);
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
