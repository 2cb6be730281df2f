/*
 * Wraps the caller's callback for a room mode network request. It stores each result on
 * ConchRoomResource, forwards it, and schedules the raw response to be saved for the next cold
 * load.
 */
package com.ximalaya.ting.android.host.common.appresource;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class RoomModeCallbackWrapper implements IPairDataCallback<String, ConchRoomModeList> {

    final ConchRoomResource owner;
    final IPairDataCallback callback;

    RoomModeCallbackWrapper(ConchRoomResource conchRoomResource, IPairDataCallback callback) {
        this.owner = conchRoomResource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomModeList object) {
        callback.onSuccess(object);
        owner.roomModeList = object;
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }

    @Override
    public void onSuccess(String s, ConchRoomModeList object) {
        // Stored even when null or empty, but getRoomModes only trusts a non-empty data list.
        owner.roomModeList = object;
        callback.onSuccess(s, object);
        // Only a non-empty mode list is persisted, so an empty reply cannot overwrite a good disk
        // copy.
        if (object != null && object.data != null && object.data.size() > 0) {
            /* 延迟保存到本地 */
            ThreadUtil.postMainDelayed(new RoomModeSaveTask(this, s), 500);
        }
    }

}
