package com.ximalaya.ting.android.liveim.lib.callback;

import com.squareup.wire.Message;

/**
 * Receives the messages the chat room pushes.
 */
public interface IGetNewChatRoomProtoMsgListener {
    void onGetPushChatMsg(Message message, String messageName);
}
