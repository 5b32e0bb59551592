/*
 * Exception that carries an integer error code with its message; the constructors take both from a
 * VerifyErr or directly, and toString renders them as a small JSON-style object.
 */
package com.mob.secverify.exception;

/**
 * 鉴权错误时返回的异常
 */

public class VerifyException extends Exception {

    public int code;

    public int getCode() {
        return code;
    }

    /**
     * Leaves code at 0; Throwable sets the message to cause.toString(), or null when cause is
     * null.
     */
    public VerifyException(Throwable cause) {
        super(cause);
    }

    @Override
    public String toString() {
        return "{\"code\": " + code + ", \"message\": \"" + getMessage() + "\"}";
    }

    public VerifyException(VerifyErr err) {
        super(err.getMessage());
        this.code = err.getCode();
    }

    public VerifyException(VerifyErr err, Throwable cause) {
        super(err.getMessage(), cause);
        this.code = err.getCode();
    }

    public VerifyException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public VerifyException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

}
