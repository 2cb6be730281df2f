/*
 * Calls the player's play at a stored index when the network confirmation is accepted, and
 * cancelling does nothing, so nothing starts.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

final class PlayAtIndexConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack{

	final Context context;
	final int index;

	PlayAtIndexConfirmCallback(Context context, int index) {
		this.context = context;
		this.index = index;
	}

	@Override
	public void onOkCallBack() {
		XmPlayerManager.getInstance(context).play(index);
	}

	@Override
	public void onCancleCallBack() {
	}
}
