/*
 * Receives the result of one room online-count request sent by OnlineCountRequestRunnable and
 * pushes the online count and hot value into the header component through its owner.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;

class OnlineCountCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> {

	final OnlineCountRequestRunnable owner;

	OnlineCountCallback(OnlineCountRequestRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(@Nullable CommonChatRoomOnlineStatusMessage message) {
		// A null message leaves the shown values as they are.
		if (message != null) {
			owner.headerComponent.updateOnlineAndHot(message.onlineCnt, message.hotValue);
		}
	}


	@Override
	public void onError(int code, String message) {
	}
}
