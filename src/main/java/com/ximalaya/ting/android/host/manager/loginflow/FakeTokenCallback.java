/*
 * Relays the result of a fake-token request to the caller's callback. On success it also stores
 * the token on the login model, where LoginFlowUtil.getToken looks for it before it requests
 * again.
 */
package com.ximalaya.ting.android.host.manager.loginflow;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class FakeTokenCallback implements IDataCallBack<String> {

    final IDataCallBack    callback;
    final LoginInfoModelNew infoModel;

    FakeTokenCallback(IDataCallBack callback, LoginInfoModelNew infoModel) {
        this.callback = callback;
        this.infoModel = infoModel;
    }

    @Override
    public void onSuccess(@Nullable String s) {
        // The caller is notified before the model is updated, so code that runs inside the
        // callback still sees the old fake token.
        callback.onSuccess(s);
        infoModel.setFakeToken(s);
    }

    @Override
    public void onError(int i, String s) {
        callback.onError(i, s);
    }
}
