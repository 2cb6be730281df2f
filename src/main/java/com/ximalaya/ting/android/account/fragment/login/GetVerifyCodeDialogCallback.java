package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

import java.lang.ref.SoftReference;

/**
 * 获取验证码 回调
 */
class GetVerifyCodeDialogCallback implements DialogBuilder.DialogCallback {
    final LoginFailCallback callback;

    GetVerifyCodeDialogCallback(LoginFailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        // Reads countryCode when OK is pressed, not when the dialog was built. The
        // SoftReference keeps the pending request from holding the fragment strongly.
        callback.loginFragment.sendSmsCode(1, callback.loginAccount, callback.loginFragment.countryCode, new SoftReference<>(callback.loginFragment));
    }
}
