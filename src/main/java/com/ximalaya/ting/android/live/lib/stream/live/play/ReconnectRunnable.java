/*
 * Task that restarts live playback through the manager and does nothing while the network is down.
 */
package com.ximalaya.ting.android.live.lib.stream.live.play;

import com.ximalaya.ting.android.host.util.server.NetworkUtils;

class ReconnectRunnable implements Runnable {
    final LiveStreamPlayManager manager;

    ReconnectRunnable(LiveStreamPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LiveStreamPlayManager.log("ReconnectRunnable run()");
        // The manager's reconnect cleanup runs before the network check, so it happens even when
        // this run returns early.
        manager.removeReconnectRunnable();
        if (!NetworkUtils.isNetworkAvaliable(manager.context)) {
            LiveStreamPlayManager.log("ReconnectRunnable NetworkDisAvailable");
            return;
        }
        manager.startPlayLive();
    }
}
