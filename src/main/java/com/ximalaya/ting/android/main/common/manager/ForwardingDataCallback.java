/*
 * Passes an Integer result or an error code and message straight through to another callback,
 * unchanged.
 */
package com.ximalaya.ting.android.main.common.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ForwardingDataCallback implements IDataCallBack<Integer> {

    final DynamicOperationManager manager;
    final IDataCallBack callback;

    ForwardingDataCallback(DynamicOperationManager manager, IDataCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        // callback is used without a null check, so this class must be built with a non-null
        // callback.
        callback.onSuccess(object);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
