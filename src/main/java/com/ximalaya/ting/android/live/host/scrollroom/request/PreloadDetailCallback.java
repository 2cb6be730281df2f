/*
 * Handles the response to a room detail preload for one position of the scroll list. A detail is
 * reported to the RoomDetailLoader only when its room id matches the record the request was made
 * for, so responses for any other room are dropped. Errors are logged and handed to the loader
 * together with the requested room id.
 */
package com.ximalaya.ting.android.live.host.scrollroom.request;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.host.scrollroom.model.SimpleRecommendLive;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/***类用途：预加载detail callback */
class PreloadDetailCallback implements IDataCallBack<IRoomDetail> {

    /**
     * Record the request was issued for; its roomId is the check applied to every returned detail.
     */
    final SimpleRecommendLive expectedRecord;
    final LiveScrollDataLoader.RoomDetailLoader preloadCallback;
    final long roomId;
    final int position;

    PreloadDetailCallback(LiveScrollDataLoader.RoomDetailLoader detailLoader, SimpleRecommendLive expectedRecord, long roomId, int position) {
        preloadCallback = detailLoader;
        this.expectedRecord = expectedRecord;
        this.roomId = roomId;
        this.position = position;
    }

    @Override
    public void onSuccess(@Nullable IRoomDetail object) {
        // A null detail reports nothing: neither onDetailLoaded nor the error path runs.
        if (object != null) {
            // Example: with expectedRecord.roomId 101, a detail for room 205 returns here without
            // notifying the loader.
            if (this.expectedRecord.roomId != object.getRoomId()) {//throw away
                return;
            }

            preloadCallback.onDetailLoaded(object, roomId, position);
            XmLogger2.info("xm_log", "preloadDetail onSuccess roomId " + roomId + " position = " + position);
        }
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.info("xm_log", "preloadDetail error " + roomId + "  position =  " + position);
        // Passes the loader, the error code and the requested room id to
        // RoomDetailLoader.access$7900.
        LiveScrollDataLoader.RoomDetailLoader.access$7900(preloadCallback, code, roomId);
    }
}
