package com.ximalaya.ting.android.loginservice.base;

/**
 * Why a login failed: a code and a message for the user.
 */
public class LoginFailMsg {
    private int errorCode;
    private String errorMsg;

    public LoginFailMsg(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
