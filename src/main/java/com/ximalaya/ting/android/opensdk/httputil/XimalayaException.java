/*
 * Carries an error code next to the message. BaseResponse throws it with NETWORK_ERROR when there
 * is no answer and with the http status itself for an answer that is not 2xx.
 */
package com.ximalaya.ting.android.opensdk.httputil;

/**
 * A request that could not be made or answered: an error code and message.
 */
public class XimalayaException extends Exception {

    /**
     * Same value as BaseCall.ERROR_CODE_DEFALUT, but final here.
     */
    public static final int ERROR_CODE_DEFALUT = 603;
    public static final int REQUEST_URL_EMPTY = 1001;
    public static final int FORM_ENCODE_LAST_ONE = 1002;
    public static final int NETWORK_ERROR = 1003;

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
