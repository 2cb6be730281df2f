package com.ximalaya.ting.android.hybridview.provider.page;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

/**
 * Adapts the container's page-result callback to the JS action callback. It relays each
 * NativeResponse unchanged and always returns 0.
 */
class StartPageCallback
		implements IHybridContainer.PageCallback {
	final StartPageForResultAction action;
	final BaseJsSdkAction.ActionCallback callback;

	StartPageCallback(StartPageForResultAction action,
					  BaseJsSdkAction.ActionCallback callback){
		this.action = action;
		this.callback = callback;
	}

	@Override
	public int callback(NativeResponse response) {
		callback.respond(response);
		return 0;
	}
}
