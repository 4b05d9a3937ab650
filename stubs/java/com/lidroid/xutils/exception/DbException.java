/*
 * Stand-in for xUtils 2's DbException (com.lidroid.xutils, not served here): a failed database operation.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
