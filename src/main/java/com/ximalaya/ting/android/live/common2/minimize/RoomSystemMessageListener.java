/*
 * Routes chat system messages to the room. Any room-close message calls onRoomClosed, with its
 * text ignored. A status-change message calls onRoomResumed only when it is non-null with status
 * 1; other statuses are dropped.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.live.host.manager.minimize.SystemMessageListener;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomStatusChangeMessage;

class RoomSystemMessageListener extends SystemMessageListener {
    final VirtualRoom room;
    RoomSystemMessageListener(VirtualRoom room) { this.room = room; }
    @Override public void onRoomCloseMessageReceived(String msg) { room.onRoomClosed(); }
    @Override public void onRoomStatusChangeMessageReceived(CommonChatRoomStatusChangeMessage message) {
        if (message != null && message.status == 1) {
            room.onRoomResumed();
        }
    }
}
