package us.renbenix.common.network.response;

/**
 * The server's answer to an API request, {status, message, data, serverTime}, with data already
 * turned into the request's result type (data and body hold the same result).
 */
public class ApiResponse<T> {

    public int status;
    public String message;
    public T data;
    public T body;
    /**
     * The server's clock, in seconds, when it answered.
     */
    public double serverTime;

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public double getServerTime() {
        return serverTime;
    }
}
