package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class DelayedRejoinTask implements Runnable {
    final ConchVirtualRoom room;

    DelayedRejoinTask(ConchVirtualRoom room) {
        this.room = room;
    }

    @Override
    public void run() {
        // Asks for the online users, then schedules the online-user poll room.waitTimeoutMs later.
        room.requestOnlineUserList();
        ThreadUtil.postMainDelayed(room.onlineUserPollTask,
                room.waitTimeoutMs);
    }
}
