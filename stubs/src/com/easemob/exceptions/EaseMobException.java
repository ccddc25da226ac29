// Stand-in for the Easemob IM 2.x SDK (no registry serves this API).
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
