/*
 * Pulls the correlation id from a RoomStatusRsp for NetRmMessageManager's table. The unchecked
 * cast requires it to be registered only for that type, and the boxed uniqueId goes through
 * NetRmMessageManager.uniqueIdOf.
 */
package com.ximalaya.ting.android.live.lib.chatroom.net.dispatch;

import RM.DrameRo.RoomStatusRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * 通过 socket返回的在线人数请求过来的onlineCallback时，通过这个获取 uniqueId
 */
final class RoomStatusUniqueIdResolver implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {
    @Override
    public long getMessageUniqueId(Message message, String requestId) {
        RoomStatusRsp rsp = (RoomStatusRsp) message;
        return NetRmMessageManager.uniqueIdOf(rsp.uniqueId);
    }
}
