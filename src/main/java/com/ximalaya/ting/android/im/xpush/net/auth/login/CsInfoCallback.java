/*
 * Adapts the HTTP layer's data callback to a request-result callback. A parsed `CsInfo` goes to
 * `onSuccess`, and an HTTP error code and message go to `onFail`.
 */
package com.ximalaya.ting.android.im.xpush.net.auth.login;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.xpush.model.CsInfo;

class CsInfoCallback implements IDataCallBack<CsInfo> {

    final LoginImpl authManager;
    final IRequestResultCallBack callback;

    CsInfoCallback(LoginImpl authManager, IRequestResultCallBack callback) {
        this.authManager = authManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable CsInfo csInfo) {
        // A null callback makes both results a no-op, so a request started without a listener is
        // simply ignored.
        if (callback != null) {
            callback.onSuccess(csInfo);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onFail(code, message);
        }
    }
}
