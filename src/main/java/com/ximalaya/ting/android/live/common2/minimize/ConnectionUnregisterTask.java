/*
 * Removes a room from its connection manager's join-status listeners when run; VirtualRoom posts
 * it to the main thread.
 */
package com.ximalaya.ting.android.live.common2.minimize;

class ConnectionUnregisterTask implements Runnable {
    final VirtualRoom room;
    ConnectionUnregisterTask(VirtualRoom room) { this.room = room; }
    @Override public void run() {
        room.connectionManager.unregisterJoinStatusListener(room);
    }
}
