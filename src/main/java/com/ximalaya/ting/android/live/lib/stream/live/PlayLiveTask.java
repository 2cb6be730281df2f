/*
 * Runnable posted by HeadsetReceiver that asks the play manager to resume live play, unless the
 * manager has been destroyed.
 */
package com.ximalaya.ting.android.live.lib.stream.live;

class PlayLiveTask implements Runnable {

    final LiveStreamManager manager;

    PlayLiveTask(LiveStreamManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.destroyed) {
            manager.playManager2.startPlayLiveIfPlayingLive();
        }
    }
}
