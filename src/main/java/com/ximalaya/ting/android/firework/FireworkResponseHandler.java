/*
 * HTTP callback whose string body is merged into FireworkApi's data through mergeFireworkData;
 * errors are printed and non-success payloads are ignored.
 */
package com.ximalaya.ting.android.firework;

import app.http.HttpCallback;

class FireworkResponseHandler extends HttpCallback {

	final FireworkApi api;

	FireworkResponseHandler(FireworkApi api) {
		this.api = api;
	}

    @Override
    protected void onError(Exception ex) {
		ex.printStackTrace();
    }

    @Override
    protected void onPayload(int code, Object payload) {
    	
    }

	@Override
    protected void onSuccess(int code, Object payload) {
		// Response headers go to the request factory before the body type is checked, so they are
		// passed on even when the body is not a string.
		if (this.responseHeaders != null && api.requestFactory != null) {
			api.requestFactory.onResponseHeaders(this.responseHeaders);
		}
    	
    	if (!(payload instanceof String)) {
    		return;
    	}
    	
		try {
			api.mergeFireworkData((String)payload);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    	
    }
    
}
