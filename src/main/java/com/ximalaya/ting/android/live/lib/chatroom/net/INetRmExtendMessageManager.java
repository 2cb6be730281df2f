package com.ximalaya.ting.android.live.lib.chatroom.net;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;

/**
 * Room requests over the chat connection: the online count and the room mode.
 */
public interface INetRmExtendMessageManager extends IBaseNet {
    void queryRoomStatus(long chatId, ChatRoomConnectionManager.ISendResultCallback<CommonChatRoomOnlineStatusMessage> callback);

    void queryRoomMode(long uniqueId);
}
