/*
 * Decides whether a fetched `CsInfo` may be used to connect. On success it checks the stored login
 * info, then the server addresses, before calling `connectAndLogin`.
 */
package com.ximalaya.ting.android.im.xpush.net.auth.login;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.xpush.model.CsInfo;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;

class LoginRequestCallback implements IRequestResultCallBack<CsInfo> {

    final LoginImpl authManager;
    final ILoginCallback callback;
    final String deviceId;

    LoginRequestCallback(LoginImpl authManager, ILoginCallback callback, String deviceId) {
        this.authManager = authManager;
        this.callback = callback;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(@Nullable CsInfo csInfo) {
        // This check runs before the `CsInfo` is examined, so missing login info is reported with
        // code 10000 even when the server info is valid.
        if (authManager.currentParams == null) {
            callback.onLoginFail(10000, "登录信息非法");
            return;
        }
        if (authManager.hasValidCsInfo(csInfo)) {
            authManager.connectAndLogin(csInfo, callback, deviceId);
        } else {
            if (callback != null) {
                // A reply with no usable address is reported as code 10001, the same code used for
                // a failed request.
                callback.onLoginFail(10001, "Http error");
            }
        }
    }

    @Override
    public void onFail(int code, String message) {
        // The HTTP code and message are replaced by the fixed pair 10001 and "Login Failure".
        if (callback != null) {
            callback.onLoginFail(10001, "Login Failure");
        }
    }
}
