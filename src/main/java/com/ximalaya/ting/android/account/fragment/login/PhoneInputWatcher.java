package com.ximalaya.ting.android.account.fragment.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The login button of the SMS login page is enabled while a number is typed; the number itself is
 * checked on click.
 */
class PhoneInputWatcher implements TextWatcher {

    final SmsLoginFragment fragment;

    PhoneInputWatcher(SmsLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.loginButton != null) {
            fragment.loginButton.setEnabled(s != null && !TextUtils.isEmpty(s.toString()));
        }
    }
}
