/*
 * A checked exception carrying a message and an optional numeric error code; the code stays 0 when
 * the one-argument constructor is used.
 */
package com.quaronix.pzst.common.exception;

public class ApiException  extends Exception {
    private int errorCode;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
