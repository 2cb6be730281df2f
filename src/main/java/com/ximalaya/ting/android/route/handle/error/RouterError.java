/*
 * Mutable pair of an error code and a message, carried from an interceptor chain to the route
 * callback. The router package uses -1 for failures that have no more specific code.
 */
package com.ximalaya.ting.android.route.handle.error;

public class RouterError{

    private int code;

    private String message;

    public RouterError(int code,String msg) {
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
