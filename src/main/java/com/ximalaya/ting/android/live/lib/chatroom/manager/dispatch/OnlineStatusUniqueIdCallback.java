/*
 * Reads the correlation id from a RoomStatusRsp for the message layer. The cast means it must be
 * registered only for that type, and the boxed uniqueId goes through RmMessageManager.uniqueIdOf.
 */
package com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch;

import RM.DrameRo.RoomStatusRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * 在线人数的uniqueId拿到方式
 */
final class OnlineStatusUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String requestId) {
        RoomStatusRsp rsp = (RoomStatusRsp) message;
        return RmMessageManager.uniqueIdOf(rsp.uniqueId);
    }
}
