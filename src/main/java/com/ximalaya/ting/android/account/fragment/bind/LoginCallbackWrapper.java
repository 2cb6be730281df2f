/*
 * Adapts a login-service callback to a plain IDataCallBack: each result first dismisses
 * BindFragment's progress dialog, then goes to the wrapped callback if one was given.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 *
 * LoginCallback的包装类，转换统一在这里处理
 */
final class LoginCallbackWrapper implements IDataCallBackUseLogin<BaseResponse> {
    final IDataCallBack callback;

    LoginCallbackWrapper(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse status) {
        BindFragment.dismissProgress();
        if (callback != null) {
            // The BaseResponse is passed through unchanged and may be null.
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
