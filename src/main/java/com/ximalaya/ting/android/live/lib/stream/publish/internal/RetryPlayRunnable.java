/*
 * Runnable that retries playing one remote stream, by id, on the manager's Zego room after logging
 * the retry; it does nothing if zegoLiveRoom is null when it runs.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

class RetryPlayRunnable implements Runnable {
    RetryPlayRunnable(StreamPublishManager manager, String streamID) {
        this.manager = manager;
        this.streamId = streamID;
    }

    final StreamPublishManager manager;
    final String streamId;


    @Override
    public void run() {
        if (manager.zegoLiveRoom != null) {
            manager.logMessage(true, new Object[]{"重试播放 streamID:", streamId});
            manager.zegoLiveRoom.startPlayingStream(streamId, null);
        }

    }
}
