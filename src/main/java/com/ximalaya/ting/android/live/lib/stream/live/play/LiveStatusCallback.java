/*
 * Receives the result of a live-status query for the room captured at creation. It forwards the
 * result to the manager only if the manager is not released and that room is still current. On
 * failure it schedules another status check after 5000 ms unless the room has become invalid.
 */
package com.ximalaya.ting.android.live.lib.stream.live.play;

import com.ximalaya.ting.android.live.lib.stream.live.data.LiveStatusRealTime;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class LiveStatusCallback implements IDataCallBack<LiveStatusRealTime> {
    final LiveStreamPlayManager manager;
    final long roomId;

    LiveStatusCallback(LiveStreamPlayManager manager, long roomId) {
        this.manager = manager;
        this.roomId = roomId;
    }

    @Override
    public void onSuccess(LiveStatusRealTime liveStatusRealTime) {
        LiveStreamPlayManager.log("live stream is terminal,get status " + liveStatusRealTime);
        if (manager.released) {
            return;
        }
        // A reply for a room left since the request was sent is dropped, so it cannot change the
        // new room's state.
        if (liveStatusRealTime == null || roomId != manager.roomId) {
            LiveStreamPlayManager.log("queryPersonalLiveRealTime success roomId not equal");
            return;
        }
        manager.handleLiveStatus(liveStatusRealTime);
    }

    @Override
    public void onError(int i, String s) {
        LiveStreamPlayManager.log(" realRequestLiveStatus onError exception " + i + "  " + s);
        if (manager.isRoomInvalid(roomId)) {
            LiveStreamPlayManager.log("queryPersonalLiveRealTime error isRoomSwitched");
            return;
        }
        manager.postStateRunnable(5000L);
    }
}
