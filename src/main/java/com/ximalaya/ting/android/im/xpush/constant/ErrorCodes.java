/*
 * Login error codes; the service reports errorUnknown when the auth login throws.
 */
package com.ximalaya.ting.android.im.xpush.constant;

public class ErrorCodes {
    public static final int errorUnknown = 10000;   // 未知错误
    public static final int errorTimeout = 10001;
    public static final int errorAuthFailed = 10002;
}
