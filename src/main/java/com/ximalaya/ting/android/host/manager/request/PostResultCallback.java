/*
 * Adapts an IPostCallback<String> to an IDataCallBack. A successful post reports true and ignores
 * the returned string. An error code and message pass through unchanged. With a null callback,
 * both are no-ops.
 */
package com.ximalaya.ting.android.host.manager.request;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.routeservice.service.xdcs.IPostCallback;

final class PostResultCallback implements IPostCallback<String> {
    final IDataCallBack callback;

    PostResultCallback(IDataCallBack iDataCallBack) {
        this.callback = iDataCallBack;
    }

    @Override
    public void onSuccess(@Nullable String str) {
        IDataCallBack callback = this.callback;
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void onError(int i, String str) {
        IDataCallBack callback = this.callback;
        if (callback != null) {
            callback.onError(i, str);
        }
    }
}
