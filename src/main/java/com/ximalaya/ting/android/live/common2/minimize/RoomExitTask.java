/*
 * Runnable that calls the room's exitSafely; VirtualRoom posts it when an exit starts off the main
 * thread.
 */
package com.ximalaya.ting.android.live.common2.minimize;

class RoomExitTask implements Runnable {
    final VirtualRoom room;
    RoomExitTask(VirtualRoom room) { this.room = room; }
    @Override public void run() {
        room.exitSafely();
    }
}
