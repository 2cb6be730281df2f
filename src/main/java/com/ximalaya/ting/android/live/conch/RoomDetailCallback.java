/*
 * Receives the room-detail response during UGC entry and passes it, even when null, with the
 * parent's activity to startUGCAfterDetailLoad. An error response is ignored, so entry simply
 * stops.
 */
package com.ximalaya.ting.android.live.conch;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RoomDetailCallback implements IDataCallBack<ConchRoomDetail> {
    final UgcEnterCallback parent;
    RoomDetailCallback(UgcEnterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomDetail result) {
        parent.actionImpl.startUGCAfterDetailLoad(parent.activity, result);
    }
    @Override
    public void onError(int code, String message) {

    }
}
