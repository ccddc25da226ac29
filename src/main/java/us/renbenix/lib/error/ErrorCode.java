package us.renbenix.lib.error;

/**
 * An API error code and its message.
 */
public interface ErrorCode {

    int getCode();

    String getMessage();
}
