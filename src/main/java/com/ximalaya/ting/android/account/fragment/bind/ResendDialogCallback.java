package com.ximalaya.ting.android.account.fragment.bind;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 *
 * 重新获取验证码后的回调
 */
class ResendDialogCallback implements DialogBuilder.DialogCallback {
    final GetAndVerifySmsCodeFragment fragment;

    ResendDialogCallback(GetAndVerifySmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        // Confirming the dialog fetches and sends a new code.
        fragment.requestSmsCode();
    }
}
