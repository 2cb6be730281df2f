package com.ximalaya.ting.android.thirdsdk.sina;

/**
 * Why a Weibo authorisation failed, as the newer Weibo SDK tells it (stand-in for its error).
 */
public class WbAuthError {
    private final String errorCode;
    private final String errorMessage;

    public WbAuthError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
