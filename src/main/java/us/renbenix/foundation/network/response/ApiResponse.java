package us.renbenix.foundation.network.response;

/**
 * The server's answer to an API request (see us.renbenix.common.network.response.ApiResponse),
 * as this package's requests deliver it.
 */
public class ApiResponse<T> extends us.renbenix.common.network.response.ApiResponse<T> {
}
