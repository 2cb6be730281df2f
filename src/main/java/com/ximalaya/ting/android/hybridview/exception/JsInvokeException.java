package com.ximalaya.ting.android.hybridview.exception;

/**
 * js调用方法错误  the method of js call error
 *
 */
public class JsInvokeException extends Exception {

	/** 服务 */
	private String service;
	
	/**
	 * Service "x" gives the message "no suitable service:x", with no space after the colon.
	 */
	public JsInvokeException(String service) {
		super(String.format("no suitable service:%s", service));
		this.service = service;
	}

	public String getService() {
		return service;
	}
	
}
