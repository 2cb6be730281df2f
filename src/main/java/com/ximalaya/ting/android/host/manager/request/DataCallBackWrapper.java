/*
 * Adapts an IDataCallBack to the IPostCallback interface. It forwards success data and error code
 * and message unchanged. A null wrapped callback turns both calls into no-ops.
 */
package com.ximalaya.ting.android.host.manager.request;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.routeservice.service.xdcs.IPostCallback;

final class DataCallBackWrapper implements IPostCallback<String> {
    final IDataCallBack callBack;

    DataCallBackWrapper(IDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(@Nullable String data) {
        // The wrapped callback may be null, and then the result is dropped.
        if (this.callBack != null) {
            this.callBack.onSuccess(data);
        }

    }

    @Override
    public void onError(int code, String message) {
        if (this.callBack != null) {
            this.callBack.onError(code, message);
        }

    }
}
