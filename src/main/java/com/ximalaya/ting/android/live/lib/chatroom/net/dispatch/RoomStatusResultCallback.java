/*
 * Checks a decoded RoomStatusRsp before converting it for the caller. A null reply becomes error
 * -100, and a missing or negative userCnt becomes error -101. Anything else is turned into a
 * CommonChatRoomOnlineStatusMessage by ProtoMessageParser, and transport errors pass through
 * unchanged.
 */
package com.ximalaya.ting.android.live.lib.chatroom.net.dispatch;

import RM.DrameRo.RoomStatusRsp;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.net.proto.ProtoMessageParser;

/**
 * 在线人数请求成功后的回调 socket返回
 */
class RoomStatusResultCallback implements ChatRoomConnectionManager.ISendResultCallback<RoomStatusRsp> {

    final NetRmMessageManager messageManager;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    RoomStatusResultCallback(NetRmMessageManager messageManager, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.messageManager = messageManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RoomStatusRsp message) {
        if (message == null){
            if (callback != null){
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        // Zero is accepted: a userCnt of 0 yields success, while -1 or null yields -101. A null
        // callback drops every outcome.
        if (message.userCnt != null && message.userCnt >= 0){
            if (callback != null){
                callback.onSuccess(ProtoMessageParser.toRoomOnlineStatusMessage(message));
            }
        } else {
            if (callback != null) {
                callback.onError(-101, "数据异常");
            }
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        if (callback != null){
            callback.onError(errCode, msg);
        }
    }
}
