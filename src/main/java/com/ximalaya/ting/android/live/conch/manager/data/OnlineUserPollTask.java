/*
 * Repeating job that fetches the online-user list and then reposts itself after POLL_INTERVAL, so
 * polling continues until the task is cancelled through ThreadUtil.
 */
package com.ximalaya.ting.android.live.conch.manager.data;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class OnlineUserPollTask implements Runnable {

    final OnlineUserDataManager manager;

    OnlineUserPollTask(OnlineUserDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.requestOnlineUsers();
        ThreadUtil.postMainDelayed(this, OnlineUserDataManager.POLL_INTERVAL);
    }
}
