/*
 * Adapts a plain data callback to the pair callback. On success it pairs the parsed list with the
 * raw response string that RoomModeRequestCallback placed in the shared holder.
 */
package com.ximalaya.ting.android.host.common.appresource;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.host.data.request.ObjectHolder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class RoomModeDataCallback implements IDataCallBack<ConchRoomModeList> {

    final IPairDataCallback callback;
    final ObjectHolder holder;

    RoomModeDataCallback(IPairDataCallback callback, ObjectHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomModeList object) {
        // getT supplies the string that RoomModeRequestCallback.success stored when it parsed a
        // list.
        callback.onSuccess(holder.getT(), object);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }

}
