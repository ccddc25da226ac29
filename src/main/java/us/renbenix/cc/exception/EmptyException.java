/*
 * Unchecked exception with no added state; its four constructors pass message and cause straight
 * to RuntimeException.
 */
package us.renbenix.cc.exception;

public class EmptyException extends RuntimeException {

    public EmptyException() {
        super();
    }

    public EmptyException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public EmptyException(String detailMessage) {
        super(detailMessage);
    }

    public EmptyException(Throwable cause) {
        super(cause);
    }
}
