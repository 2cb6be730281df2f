/*
 * Passes room-mode query responses to its MinimizeRoom only when the response is non-null and has
 * result code 0.
 */
package com.ximalaya.ting.android.live.host.manager.minimize;

import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatQueryRoomModeRsp;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

class RoomModeRspListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnQueryRoomModeRspReceivedListener {
    final MinimizeRoom room;

    RoomModeRspListener(MinimizeRoom room) {
        this.room = room;
    }

    @Override
    public void OnQueryRoomModeRspReceived(CommonChatQueryRoomModeRsp data) {
        // room.roomId is read when the reply arrives, so a reply for any other room id is ignored.
        if (data != null && data.mResultCode == 0 && data.mRoomId == room.roomId) {
            room.onQueryRoomModeRsp(data);
        }
    }
}
