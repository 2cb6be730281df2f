/*
 * Wraps the exception caused by bad JavaScript call arguments under a fixed message key.
 */
package com.ximalaya.ting.android.hybridview.exception;

/**
 * js调用参数错误
 *
 */
public class JsCallArgsException extends Exception {

	public JsCallArgsException(Exception e) {
		super("js_call_args_error", e);
	}
	
}
