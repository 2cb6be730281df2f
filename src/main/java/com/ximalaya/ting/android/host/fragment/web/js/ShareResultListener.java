/*
 * Reports share results from ShareResultManager to the page under the callback name the parent
 * fragment holds. Success and failure both build their payload with createMultiShareResult,
 * preferring the module's stored channel over the platform argument, and then clear the manager's
 * listener so that one share yields one report. Cancel does nothing and leaves the listener
 * registered.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShareResultListener implements ShareResultManager.ShareListener2 {
	final JSShareModule module;

	ShareResultListener(JSShareModule module) {
		this.module = module;
	}

	@Override
	public void onShareFail(String platform) {
		XmLogger2.log("JSBaseModule", "onShareFail IN");
		// When the fragment can no longer update its UI this returns early, and the listener stays
		// registered.
		if(!module.mParentFragment.canUpdateUi()) {
			return;
		}
		String result = module.createMultiShareResult(-1, !TextUtils.isEmpty(module.channel) ? module.channel : platform);
		if(!TextUtils.isEmpty(result)) {
			module.doJsCallback(result, module.mParentFragment.getCallbackName());
		}
		//end shareListener
		ShareResultManager.getInstance().clearListener();
	}

	@Override
	public void onShareCancel(String platform) {

	}

	@Override
	public void onShareSuccess(String platform) {
		XmLogger2.log("JSBaseModule", "onShareSuccess IN");
		if(!module.mParentFragment.canUpdateUi()) {
			XmLogger2.log("JSBaseModule", "onShareSuccess OUT");
			return;
		}
		String result = module.createMultiShareResult(0, !TextUtils.isEmpty(module.channel) ? module.channel : platform);
		XmLogger2.log("JSBaseModule", "result");
		if(!TextUtils.isEmpty(result)) {
			try {
				// The success payload is URL-encoded, while the failure payload is sent raw.
				module.doJsCallback(URLEncoder.encode(result, "UTF-8"), module.mParentFragment.getCallbackName());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		//end shareListener
		ShareResultManager.getInstance().clearListener();
		XmLogger2.log("JSBaseModule", "onShareSuccess OUT");
	}
}
