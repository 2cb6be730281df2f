/*
 * Forwards the auth-code login result to the activity's callback. That callback is the registry's
 * wrapper, so either outcome also unregisters the key and finishes the activity.
 */
package com.ximalaya.ting.authlogin;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

class AuthLoginCallback implements IDataCallBackUseLogin<LoginInfoModelNew> {
    final AuthLoginTranslucentActivity activity;

    AuthLoginCallback(AuthLoginTranslucentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable LoginInfoModelNew loginInfoModelNew) {
        activity.callback.onSuccess(loginInfoModelNew);
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
        activity.callback.onError(errorCode, errorDesc);
    }
}
