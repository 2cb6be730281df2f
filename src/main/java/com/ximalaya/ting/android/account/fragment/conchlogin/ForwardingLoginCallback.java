/*
 * Passes login-service results on to a wrapped IDataCallBack unchanged. This lets a caller holding
 * a plain data callback use an API that expects IDataCallBackUseLogin.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ForwardingLoginCallback implements IDataCallBackUseLogin<BaseResponse> {

    final AuthorizationFragment authFragment;

    final IDataCallBack callback;

    ForwardingLoginCallback(AuthorizationFragment authFragment, IDataCallBack callback) {
        this.authFragment = authFragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse result) {
        // A null callback makes both methods do nothing, so results are silently dropped rather
        // than failing.
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}
