package us.renbenix.cc.data.request;

import com.google.gson.JsonObject;

/**
 * The server's reply envelope {status, message, data, serverTime, inform}, with data parsed into
 * the request's type.
 */
public class ApiResponse<T> {
    public int status;
    public String message;
    public T data;
    public double serverTime;
    public JsonObject inform;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public double getServerTime() {
        return serverTime;
    }

    public JsonObject getInform() {
        return inform;
    }
}
