package com.ximalaya.ting.android.thirdsdk.sina;

/**
 * Why a Weibo authorisation failed (stand-in for the Weibo SDK's error).
 */
public class SinaAuthError {
    private final String errorCode;
    private final String errorMessage;

    public SinaAuthError(String errorCode, String errorMessage) {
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
