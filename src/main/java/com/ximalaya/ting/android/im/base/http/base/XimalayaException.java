package com.ximalaya.ting.android.im.base.http.base;

/**
 * A request that could not be built or sent, with the error code to report.
 */
public class XimalayaException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public XimalayaException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
