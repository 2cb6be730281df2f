/*
 * A Runnable that, when run, calls exitNow on the MinimizeRoom passed to its constructor.
 */
package com.ximalaya.ting.android.live.host.manager.minimize;

class VirtualRoomReleaseTask implements Runnable {

    final MinimizeRoom room;

    VirtualRoomReleaseTask(MinimizeRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.exitNow();
    }
}
