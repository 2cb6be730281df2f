/*
 * Forwards the result of the JS API permission check to the JS SDK callback: a success carries the
 * AuthorizedResult, and an error carries its code and message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.hybridview.IJsSdkCallback;
import com.ximalaya.ting.android.hybridview.model.AuthorizedResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 将接口权限校验结果转交给 JS 回调
 */
class AuthorizeResultCallback implements IDataCallBack<AuthorizedResult> {

    final ProviderNetworkAdapter adapter;
    final IJsSdkCallback callback;

    AuthorizeResultCallback(ProviderNetworkAdapter adapter, IJsSdkCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable AuthorizedResult object) {
        // A null JS callback means the result is dropped.
        if (callback != null) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The error code and message pass through unchanged as onFail arguments.
        if (callback != null) {
            callback.onFail(code, message);
        }
    }
}
