/*
 * Passes every focus gain or loss of the phone input to the SMS fragment through
 * setPhoneInputFocused.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.view.View;

class SmsFocusChangeListener implements View.OnFocusChangeListener {

    final SmsInputFragment fragment;

    SmsFocusChangeListener(SmsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.setPhoneInputFocused(hasFocus);
    }
}
