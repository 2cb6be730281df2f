/*
 * Passes a Boolean result or an error unchanged to the wrapped callback, and does nothing when
 * that callback is null.
 */
package com.ximalaya.ting.android.host.manager.track;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

//转发一次
final class ForwardingDataCallback implements IDataCallBack<Boolean> {
    /**
     * May be null; both methods check it.
     */
    final IDataCallBack callback;

    ForwardingDataCallback(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean object) {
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
