/*
 * Wraps a third-party auth callback. On success, the fragment's own login handling runs first,
 * with no XmLoginInfo, and only then is the wrapped callback told. Cancel, error and not-installed
 * events pass straight through to the wrapped callback.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.authlogin.AuthCallback;

class LoginCallbackDelegate implements AuthCallback {

    LoginCallbackDelegate(BaseLoginFragment fragment, AuthCallback delegate) {
        this.fragment = fragment;
        this.delegate = delegate;
    }

    final BaseLoginFragment fragment;

    final AuthCallback delegate;

    @Override
    public void onSuccess(LoginInfoModelNew loginInfoModelNew) {
        // The fragment finishes its login before the delegate reacts to the same result.
        fragment.loginCallBack.onXMLoginSuccess(loginInfoModelNew, null);
        delegate.onSuccess(loginInfoModelNew);
    }

    @Override
    public void onCancel() {
        delegate.onCancel();
    }

    @Override
    public void onError(int errCode, String msg) {
        delegate.onError(errCode, msg);
    }

    @Override
    public void onNotInstalled() {
        delegate.onNotInstalled();
    }

}
