/*
 * Unchecked exception carrying only a detail message, which is passed to RuntimeException.
 */
package us.renbenix.cc.exception;

public class InitializeFailException extends RuntimeException {
    public InitializeFailException(String detailMessage) {
        super(detailMessage);
    }
}
