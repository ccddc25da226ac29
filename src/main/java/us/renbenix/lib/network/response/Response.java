package us.renbenix.lib.network.response;

/**
 * The server's answer to an API request of this package; every answer that its requests deliver is
 * one of these.
 */
public class Response<T> extends ApiResponse<T> {
}
