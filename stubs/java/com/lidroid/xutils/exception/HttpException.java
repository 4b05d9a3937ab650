/*
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils, not served here): an HTTP status or an I/O failure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    /** The server answered with a status that is not a success. */
    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    /** No answer: the connection or the transfer failed (code 0). */
    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
