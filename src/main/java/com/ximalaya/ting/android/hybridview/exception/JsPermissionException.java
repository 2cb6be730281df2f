/*
 * Exception with a fixed message saying that the old YA.js is forbidden and ly.js should be used.
 */
package com.ximalaya.ting.android.hybridview.exception;

/**
 * JS调用权限异常
 *
 */
public class JsPermissionException extends Exception {
    public JsPermissionException() {
        super("old YA.js is now forbidden! please update to ly.js or contact us!");
    }
}
