package com.ximalaya.ting.android.live.host.manager.minimize;

/**
 * Runnable that asks the room's chat connection manager to enter that room.
 */
class VirtualRoomEnterTask implements Runnable {
    final MinimizeRoom room;

    VirtualRoomEnterTask(MinimizeRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.chatRoomConnectionManager.enterRoom(room);
    }
}
