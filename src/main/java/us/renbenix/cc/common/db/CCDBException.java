package us.renbenix.cc.common.db;

/** A failed open, read or write of the older generation's database. */
public class CCDBException extends Exception {

    public CCDBException(String message) {
        super(message);
    }
}
