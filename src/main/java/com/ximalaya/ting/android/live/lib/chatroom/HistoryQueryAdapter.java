/*
 * Adapts the IM library's callback for a history-message query to ChatRoomConnectionManager's
 * callback type. Each HistoryMsg result, or error code and message, is logged before being passed
 * on unchanged.
 */
package com.ximalaya.ting.android.live.lib.chatroom;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.liveim.chatroom.ISendResultCallback;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;

class HistoryQueryAdapter implements ISendResultCallback<HistoryMsg>
{
	final ChatRoomConnectionManager manager;
	final ChatRoomConnectionManager.ISendResultCallback callback;

	HistoryQueryAdapter(ChatRoomConnectionManager connectionManager, ChatRoomConnectionManager.ISendResultCallback callback)
	{

		this.manager = connectionManager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(HistoryMsg historyMsg)
	{
		LiveLogger.debug("ChatRoomConnectionManager", "--  queryHistoryMsg onSuccess " + historyMsg);
		// With no callback supplied, the query result is only logged and then dropped.
		if (callback != null)
		{
			callback.onSuccess(historyMsg);
		}
	}

	@Override
	public void onError(int code, String msg)
	{
		// Unlike the send adapters, this error log line includes the numeric code as well as the
		// message.
		LiveLogger.debug("ChatRoomConnectionManager", "--  queryHistoryMsg onError " + code + " " + msg);
		if (callback != null)
		{
			callback.onError(code, msg);
		}
	}
}
