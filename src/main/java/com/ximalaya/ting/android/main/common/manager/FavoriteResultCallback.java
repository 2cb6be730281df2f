/*
 * Wraps an optional caller callback for a favorite or unfavorite request on one track. On success
 * it notifies the manager of the new collect state when the result is zero, always shows a toast,
 * then forwards the result. Errors are only forwarded.
 */
package com.ximalaya.ting.android.main.common.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FavoriteResultCallback implements IDataCallBack<Integer> {

    final DynamicOperationManager manager;
    final long trackId;
    final boolean favorite;
    final IDataCallBack callback;

    FavoriteResultCallback(DynamicOperationManager manager, long trackId, boolean favorite, IDataCallBack callback) {
        this.manager = manager;
        this.trackId = trackId;
        this.favorite = favorite;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        // Only result 0 updates the manager; any other successful result still reaches the toast
        // and the caller.
        if (SafeArgs.unboxIntOrDefault(object) == 0) {
            manager.notifyDynamicCollect(trackId, favorite);
        }
        // The toast text is picked by the requested state, not by the result code.
        if (favorite) {
            CustomToast.showToast("收藏成功");
        } else {
            CustomToast.showToast("取消收藏");
        }
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
