package com.ximalaya.ting.android.shareservice.base;

/**
 * Why a share failed: a code (1 no content, 2 cancelled, 3 no permission, 6 failed) and a message for
 * the user.
 */
public class ShareFailMsg {
    private int errorCode;
    private String errorMsg;

    public ShareFailMsg(int errorCode, String errorMsg) {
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
