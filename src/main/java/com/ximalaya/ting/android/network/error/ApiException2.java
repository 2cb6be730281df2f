/*
 * Exception carrying an integer error code and its own message string. fromCode fills the message
 * from the shared MESSAGES table.
 */
package com.ximalaya.ting.android.network.error;

import java.util.Map;

public class ApiException2 extends Exception {
    public static final int URL_EMPTY = 1001;
    public static final int UNKNOWN_ERROR = 1002;
    public static final int URL_PARSE_ERROR = 1012;
    public static final int HTTP_ERROR = 1011;
    public static final int NOT_INITIALIZED = 1015;

    public static final Map<Integer, String> MESSAGES = new ErrorMessages();

    protected int code;
    protected String message;

    public ApiException2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Looks the code up in MESSAGES. A code with no entry gets a null message, and UNKNOWN_ERROR
     * gets an empty one.
     */
    public static final ApiException2 fromCode(int code) {
        return new ApiException2(code, MESSAGES.get(code));
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public String getErrorMessage() {
        return this.message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }

}
