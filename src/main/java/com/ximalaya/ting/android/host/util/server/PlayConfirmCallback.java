/*
 * Calls the player's no-argument play when the network confirmation is accepted, and cancelling
 * does nothing.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

final class PlayConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack{

	final Context context;

	PlayConfirmCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onOkCallBack() {
		XmPlayerManager.getInstance(context).play();
	}

	@Override
	public void onCancleCallBack() {

	}
}
