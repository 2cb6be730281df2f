/*
 * Routes a successful online-user reply to room.handleOnlineUserNotify, so requested lists and
 * pushed notifications are handled alike.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class OnlineUserRspCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> {
    final ConchVirtualRoom room;

    OnlineUserRspCallback(ConchVirtualRoom room) {
        this.room = room;
    }

    @Override
    public void onSuccess(CommonEntOnlineUserRsp object) {
        room.handleOnlineUserNotify(object);
    }

    /**
     * Errors are ignored and leave room state untouched.
     */
    @Override
    public void onError(int i, String s) {
    }
}
