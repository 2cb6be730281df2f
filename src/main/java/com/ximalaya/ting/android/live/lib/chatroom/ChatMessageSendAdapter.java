/*
 * Adapts the IM library's send-result callback for a protobuf Message to
 * ChatRoomConnectionManager's own callback type. Each success or error is first written to the
 * debug log under the manager's tag, then forwarded with the same arguments.
 */
package com.ximalaya.ting.android.live.lib.chatroom;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.liveim.chatroom.ISendResultCallback;

class ChatMessageSendAdapter implements ISendResultCallback<Message>
{
	final ChatRoomConnectionManager manager;
	final ChatRoomConnectionManager.ISendResultCallback callback;

	ChatMessageSendAdapter(ChatRoomConnectionManager manager, ChatRoomConnectionManager.ISendResultCallback callback)
	{

		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Message message)
	{
		LiveLogger.debug("ChatRoomConnectionManager", " sendMessage onSuccess " + message);
		// A null callback is accepted; the result is then only logged.
		if (callback != null)
		{
			callback.onSuccess(message);
		}
	}

	@Override
	public void onError(int code, String msg)
	{
		LiveLogger.debug("ChatRoomConnectionManager", " sendMessage onError " + msg);
		if (callback != null)
		{
			callback.onError(code, msg);
		}
	}
}
