/*
 * Sends three system messages to its MinimizeRoom: mic messages go to onMicMessage, a room close
 * goes to joinRoom, and a status change with status 1 goes to onRoomReset. A null status message,
 * any other status and every other message fall through to empty handling.
 */
package com.ximalaya.ting.android.live.host.manager.minimize;

import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomStatusChangeMessage;

class VirtualRoomMessageListener extends SystemMessageListener {
    final MinimizeRoom room;

    VirtualRoomMessageListener(MinimizeRoom room) {
        this.room = room;
    }

    @Override
    public void onMicMessageReceived(CommonChatRoomMicMessage message) {
        room.onMicMessage(message);
    }

    @Override
    public void onRoomCloseMessageReceived(String message) {
        room.joinRoom();
    }

    @Override
    public void onRoomStatusChangeMessageReceived(CommonChatRoomStatusChangeMessage message) {
        if (message != null) {
            if (message.status == 1) {
                room.onRoomReset();
            }
        }
    }
}
