/*
 * Adapts the IM library's Boolean send-notify callback to ChatRoomConnectionManager's callback
 * type, logging each outcome before forwarding it.
 */
package com.ximalaya.ting.android.live.lib.chatroom;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.liveim.chatroom.ISendResultCallback;

class NotifySendAdapter implements ISendResultCallback<Boolean>
{
	final ChatRoomConnectionManager manager;
	final ChatRoomConnectionManager.ISendResultCallback callback;

	NotifySendAdapter(ChatRoomConnectionManager connectionManager, ChatRoomConnectionManager.ISendResultCallback callback)
	{

		this.manager = connectionManager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Boolean message)
	{
		LiveLogger.debug("ChatRoomConnectionManager", " sendNotify onSuccess " + (message == null ? false : message));
		if (callback != null)
		{
			// A null Boolean from the IM layer becomes false, so the downstream callback receives
			// true or false and never null; the log line above uses the same mapping.
			callback.onSuccess(message == null ? false : message);
		}
	}

	@Override
	public void onError(int code, String msg)
	{
		LiveLogger.debug("ChatRoomConnectionManager", " sendNotify onError " + msg);
		if (callback != null)
		{
			callback.onError(code, msg);
		}
	}
}
