/*
 * Carries the outcome of a request as data plus a code and message, where code 0 marks success.
 */
package com.ximalaya.ting.android.live.common.result;

/**
 * 返回类
 */
public class ApiResult<T> {

    public T data;
    public int code;
    public String message;

    /**
     * Success form: code is set to 0 and message stays null.
     */
    public ApiResult(T data) {
        this.data = data;
        this.code = 0;
    }

    public ApiResult(T data, int code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }

    /**
     * The error forms leave data null.
     */
    public ApiResult(int code) {
        this.code = code;
    }

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
