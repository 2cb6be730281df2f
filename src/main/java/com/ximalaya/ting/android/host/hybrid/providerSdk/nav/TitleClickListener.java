/*
 * Answers the page with a plain success on every tap of a title made clickable by SetTitleAction.
 * The stored action reference is never read here.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import android.view.View;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class TitleClickListener implements View.OnClickListener {

	final SetTitleAction action;
	final BaseJsSdkAction.ActionCallback callback;

	TitleClickListener(SetTitleAction action, BaseJsSdkAction.ActionCallback callback) {
		this.action = action;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.respond(NativeResponse.success());
	}
}
