package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class HeartbeatTask implements Runnable {
    final ConchVirtualRoom room;

    HeartbeatTask(ConchVirtualRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        // Asks for the user status sync, then posts the user-status poll again 60 * 1000 = 60000 ms later.
        room.requestUserStatusSync();
        ThreadUtil.postMainDelayed(room.userStatusPollTask, 60 * 1000L);
    }
}
