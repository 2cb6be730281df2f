package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.account.view.GridPasswordView;

/**
 * Submits the code only once the grid reports complete input; partial edits are ignored.
 */
class SmsCodeInputListener implements GridPasswordView.OnPasswordChangedListener {
    final SmsCheckFragment fragment;

    SmsCodeInputListener(SmsCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String psw) {
    }

    @Override
    public void onInputFinish(String psw) {
        // Reads the country code and phone number from the fragment at submit time.
        fragment.submitVerification(fragment.countryCode, fragment.phoneNumber, psw);
    }
}
