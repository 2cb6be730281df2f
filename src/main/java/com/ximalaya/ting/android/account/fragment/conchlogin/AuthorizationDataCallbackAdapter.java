/*
 * Adapts a login-service callback to a plain IDataCallBack, passing each success or error result
 * straight through to the wrapped callback.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AuthorizationDataCallbackAdapter implements IDataCallBackUseLogin<BaseResponse> {
    final AuthorizationFragment fragment;
    final IDataCallBack callback;

    /**
     * The fragment reference is stored, but neither callback method reads it.
     */
    AuthorizationDataCallbackAdapter(AuthorizationFragment fragment, IDataCallBack callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse object) {
        // With a null callback both results are dropped silently instead of throwing.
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
