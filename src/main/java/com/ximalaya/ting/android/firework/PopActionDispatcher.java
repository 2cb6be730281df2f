/*
 * Routes popup events to a one-off popActionCallback set on the api when one is present, and
 * otherwise to the api's controller. Close, jump and load failure clear that callback after using
 * it, so the next event falls back to the controller.
 */
package com.ximalaya.ting.android.firework;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.base.PopActionCallback;
import com.ximalaya.ting.android.firework.model.FireworkButton;

/**
 * 事件分发
 */
class PopActionDispatcher implements PopActionCallback {

	final FireworkApi api;

	PopActionDispatcher(FireworkApi api) {
		this.api = api;
	}

	@Override
	public void onClose(Fragment fragment) {
		if (api.popActionCallback != null) {
			api.popActionCallback.onClose(fragment);
			api.popActionCallback = null;
			return;
		}
		api.controller.onClose(fragment);
	}

	@Override
	public void onJump(Fragment fragment, FireworkButton btn) {
		if (api.popActionCallback != null) {
			api.popActionCallback.onJump(fragment, btn);
			api.popActionCallback = null;
			return;
		}
		api.controller.onJump(fragment, btn);
	}


	@Override
	public void onLoadFail() {
		if (api.popActionCallback != null) {
			api.popActionCallback.onLoadFail();
			api.popActionCallback = null;
			return;
		}
		api.controller.onLoadFail();
	}

	@Override
	public void onLoadSuccess() {
		// Load success leaves popActionCallback in place, so a later close or jump still reaches
		// the same callback.
		if (api.popActionCallback != null) {
			api.popActionCallback.onLoadSuccess();
			return;
		}
		api.controller.onLoadSuccess();
	}
}
