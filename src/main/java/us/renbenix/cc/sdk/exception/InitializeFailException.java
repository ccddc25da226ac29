/*
 * Unchecked exception whose message describes a failed SDK initialization, so callers need not
 * declare it.
 */
package us.renbenix.cc.sdk.exception;

/**
 * SDK初始化失败的异常
 */
@SuppressWarnings("UnusedDeclaration")
public class InitializeFailException extends RuntimeException {
    /**
     * 初始化失败的异常
     * @param message
     */
    public InitializeFailException(String message) {
        super(message);
    }
}
