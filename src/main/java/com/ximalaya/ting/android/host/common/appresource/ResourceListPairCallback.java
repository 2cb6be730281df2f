/*
 * Adapts a single-value data callback to a pair callback: on success the caller gets the raw
 * string from the shared holder plus the parsed resource list, and errors pass through unchanged.
 */
package com.ximalaya.ting.android.host.common.appresource;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.request.IPairDataCallback;
import com.ximalaya.ting.android.host.data.request.ObjectHolder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class ResourceListPairCallback implements IDataCallBack<AppUIResourceList> {
    final IPairDataCallback callback;
    final ObjectHolder holder;

    ResourceListPairCallback(IPairDataCallback callback, ObjectHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onSuccess(@Nullable AppUIResourceList object) {
        // The first value is written only by ResourceListParser, and only when the parsed list has
        // a room entry.
        callback.onSuccess(holder.getT(), object);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
