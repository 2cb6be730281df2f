package com.ximalaya.ting.android.loginservice.base;

/**
 * A failed login-service request, with the code to report.
 */
public class LoginException extends Exception {
    private final int code;

    public LoginException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
