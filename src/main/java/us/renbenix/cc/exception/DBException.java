package us.renbenix.cc.exception;

/** A failed read or write of the local database. */
public class DBException extends Exception {

    public DBException(Throwable cause) {
        super(cause);
    }
}
