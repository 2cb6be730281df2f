/*
 * Reacts to the code grid of SmsVerificationCodeFragment. Each text change sets the tip state to
 * 1. A finished code is checked for emptiness and then passed to verifySms with the fragment's
 * phone number and country code.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.text.TextUtils;

import com.ximalaya.ting.android.account.view.GridPasswordView;

class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {
    final SmsVerificationCodeFragment fragment;

    PasswordInputListener(SmsVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputFinish(String password) {
        if(TextUtils.isEmpty(password)) {
            this.fragment.showErrorMessage("验证码不能为空");
        } else if(this.fragment.isVerifyIdentity) {
            SmsVerificationCodeFragment.verifySms(this.fragment, this.fragment.phoneNumber, password, this.fragment.countryCode, this.fragment.verifyBizKey);
        } else {
            SmsVerificationCodeFragment.verifySms(this.fragment, this.fragment.phoneNumber, password, this.fragment.countryCode, null);
        }

    }

    @Override
    public void onTextChanged(String text) {
        this.fragment.setTipState(1);
    }
}
