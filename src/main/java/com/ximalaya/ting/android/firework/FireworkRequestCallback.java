/*
 * HTTP callback for a popup check request. A string body goes, along with the source, popup state
 * and firework, to FireworkApi.handleCheckResponse, while network errors, non-success payloads and
 * non-string bodies all report onPopupFailed.
 */
package com.ximalaya.ting.android.firework;

import app.http.HttpCallback;

import com.ximalaya.ting.android.firework.model.Firework;

class FireworkRequestCallback extends HttpCallback {
	
	final FireworkApi api;
	final Object source;
	final FireworkApi.PopupState callback;
	final Firework firework;

	FireworkRequestCallback(FireworkApi api, Object source, FireworkApi.PopupState callback, Firework firework) {
		this.api = api;
		this.source = source;
		this.callback = callback;
		this.firework = firework;
	}
	
    @Override
    protected void onError(Exception ex) {
        api.onPopupFailed(source, callback);
    }

    @Override
    protected void onPayload(int code, Object payload) {
        api.onPopupFailed(source, callback);
    }

    @Override
    protected void onSuccess(int code, Object payload) {
    	// A non-string body cannot be parsed, so it fails the popup just like a network error.
    	if (!(payload instanceof String)) {
    		api.onPopupFailed(source, callback);
    		return;
    	}
    	
    	String result = (String) payload;
    	api.handleCheckResponse(result, source, callback, firework);
    }
}
