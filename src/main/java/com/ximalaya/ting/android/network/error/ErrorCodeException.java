/*
 * ApiException2 subtype built from an explicit code and message.
 */
package com.ximalaya.ting.android.network.error;

public class ErrorCodeException extends ApiException2 {
    public ErrorCodeException(int code, String message) {
        super(code,message);
    }
}
