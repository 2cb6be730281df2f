/*
 * Delayed retry that fetches pull-stream URLs again for the room and user it captured. It gives up
 * with a debug toast once that room is invalid.
 */
package com.ximalaya.ting.android.live.lib.stream.live.play;

import com.ximalaya.ting.android.framework.util.CustomToast;

class PullUrlRetryRunnable implements Runnable {

    final LiveStreamPlayManager manager;
    final long roomId;
    final long uid;

    PullUrlRetryRunnable(LiveStreamPlayManager manager, long roomId, long uid) {
        this.manager = manager;
        this.roomId = roomId;
        this.uid = uid;
    }

    @Override
    public void run() {
        // The manager's pending-retry reference is cleared first, even when the retry is then
        // abandoned.
        manager.pullOnceMoreRunnable = null;
        if (manager.isRoomInvalid(roomId)) {
            CustomToast.showDebugFailToast("房间切换了，停止重试获取流地址操作");
            return;
        }
        LiveStreamPlayManager.log("getPullOnceMore run roomId " + roomId);
        manager.getPullUrls(roomId, uid);
    }
}
