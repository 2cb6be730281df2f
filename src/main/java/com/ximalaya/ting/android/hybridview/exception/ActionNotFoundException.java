/*
 * Signals that a JavaScript call named a service and action that matched nothing. Both names are
 * kept for callers and put into the message; for example, service a and action b give "No suitable
 * service: a, b".
 */
package com.ximalaya.ting.android.hybridview.exception;

/**
 * js调用方法错误
 *
 */
public class ActionNotFoundException extends Exception {

	private String action;
	
	private String service;
	
	public ActionNotFoundException(String service, String action) {
		super(String.format("No suitable service: %1$s, %2$s", service, action));
		this.action = action;
		this.service = service;
	}

	public String getAction() {
		return action;
	}

	public String getService() {
		return service;
	}
	
}
