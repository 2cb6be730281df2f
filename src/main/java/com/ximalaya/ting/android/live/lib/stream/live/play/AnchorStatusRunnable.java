/*
 * Scheduled task that asks the manager to query the live status of its current room, skipping the
 * query while no network is available.
 */
package com.ximalaya.ting.android.live.lib.stream.live.play;

import com.ximalaya.ting.android.host.util.server.NetworkUtils;

class AnchorStatusRunnable implements Runnable {

    final LiveStreamPlayManager manager;

    AnchorStatusRunnable(LiveStreamPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LiveStreamPlayManager.log("LoadAnchorStatusRunnable run()");
        if (!NetworkUtils.isNetworkAvaliable(manager.context)) {
            LiveStreamPlayManager.log("LoadAnchorStatusRunnable NetworkDisAvailable");
            return;
        }
        // roomId is read when the task runs, so a room switch after posting queries the new room.
        manager.getLiveStatus(manager.roomId);
    }
}
