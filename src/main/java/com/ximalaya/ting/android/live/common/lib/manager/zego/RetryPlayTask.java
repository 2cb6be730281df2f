/*
 * Runnable that retries playback of one stream on the ZegoManager's live room, logging the attempt
 * first.
 */
package com.ximalaya.ting.android.live.common.lib.manager.zego;

class RetryPlayTask implements Runnable {
    final ZegoManager manager;
    final String streamId;

    RetryPlayTask(ZegoManager zegoManager, String streamId) {
        manager = zegoManager;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        // Retry playing the stream if the live room is still available
        if (manager.liveRoom != null) {
            manager.logEvent(true, new Object[]{"\u91cd\u8bd5\u64ad\u653e streamID:", streamId});
            manager.liveRoom.startPlayingStream(streamId, null);
        }
    }


}
