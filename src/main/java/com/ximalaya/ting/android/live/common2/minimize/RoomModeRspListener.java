/*
 * Filters query-room-mode responses for one room. A response reaches onQueryRoomModeRsp only if it
 * is non-null, has result code 0 and carries this room's id. The id is read at each call, so later
 * setRoomId changes apply.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatQueryRoomModeRsp;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;

class RoomModeRspListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnQueryRoomModeRspReceivedListener {
    final VirtualRoom room;
    RoomModeRspListener(VirtualRoom room) { this.room = room; }
    @Override public void OnQueryRoomModeRspReceived(CommonChatQueryRoomModeRsp rsp) {
        if (rsp != null && rsp.mResultCode == 0 && rsp.mRoomId == room.roomId) {
            room.onQueryRoomModeRsp(rsp);
        }
    }
}
