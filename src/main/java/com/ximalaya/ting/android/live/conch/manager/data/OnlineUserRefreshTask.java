package com.ximalaya.ting.android.live.conch.manager.data;

/**
 * Posted by enterRoom with a delay; it remembers the room it was posted for, so a late run for an
 * older room does nothing.
 */
class OnlineUserRefreshTask implements Runnable {

    final OnlineUserDataManager manager;
    final long roomId;

    OnlineUserRefreshTask(OnlineUserDataManager manager, long roomId) {
        this.manager = manager;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        // Only start polling if the room has not changed in the meantime
        if (manager.roomId == roomId) {
            manager.restartPolling();
        }
    }
}
