package com.ximalaya.ting.android.live.host.manager.minimize;

/**
 * Runnable that runs the room's joinRoom on the main thread.
 */
class VirtualRoomEnterTask implements Runnable {
    final MinimizeRoom room;

    VirtualRoomEnterTask(MinimizeRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.joinRoom();
    }
}
