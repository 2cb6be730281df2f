package com.ximalaya.ting.android.xmtrace.exception;

/**
 * The trace server answered with an error.
 */
public class ApiException2 extends Exception {
    private final int code;

    public ApiException2(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
