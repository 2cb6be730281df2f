/*
 * Login-service callback for BindFragment operations: success and error both dismiss the progress
 * dialog first, then forward the response or code and message to an optional IDataCallBack.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 *
 * 统一处理login操作后的回调(进度条，回调转发)
 */
class DelegatingLoginCallback implements IDataCallBackUseLogin<BaseResponse> {
    final BindFragment fragment;
    final IDataCallBack callback;

    DelegatingLoginCallback(BindFragment fragment, IDataCallBack callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse status) {
        // Dismissed before forwarding, so the forwarded callback runs with the progress already
        // gone.
        BindFragment.dismissProgress();
        // A null callback is allowed; only the progress is dismissed.
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    @Override
    public void onError(int code, String message) {
        BindFragment.dismissProgress();
        if (callback != null) {
            callback.onError(code, message);
        }

    }
}
