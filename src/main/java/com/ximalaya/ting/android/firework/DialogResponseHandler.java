/*
 * Callback for a native dialog report. A string response whose JSON ret is 0 makes the api record
 * a new NativeDialog built from the reported dialog's nativeId; errors and other outcomes are
 * ignored.
 */
package com.ximalaya.ting.android.firework;

import app.http.HttpCallback;

import com.ximalaya.ting.android.firework.model.NativeDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回成功时记录该原生弹框
 */
class DialogResponseHandler extends HttpCallback {
	
	final FireworkApi api;
	final NativeDialog dialog;
	
	DialogResponseHandler(FireworkApi api, NativeDialog dialog) {
		this.api = api;
		this.dialog = dialog;
	}
	
	@Override
	protected void onError(Exception ex) {
		
	}

	@Override
	protected void onPayload(int what, Object payload) {
		
	}

	@Override
	protected void onSuccess(int status, Object result) {
		if (!(result instanceof String)) {
			return;
		}

    	String page = result.toString();
    	try {
    		JSONObject root = new JSONObject(page);
    		// The default of -1 means a response without ret is not treated as success.
    		int ret = root.optInt("ret", -1);
			if (ret == 0) {
				NativeDialog def = new NativeDialog(dialog.nativeId);
				api.addNativeDialog(def);
			}
    	} catch (JSONException ex) {
    		ex.printStackTrace();
    	}
	}

}
