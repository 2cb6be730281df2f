/*
 * Mirrors whether the phone input is currently valid onto the enabled state of the SMS fragment's
 * get-code button.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.account.view.PhoneEditLayout;

class InputEnableListener implements PhoneEditLayout.IInputContentEnable {
    final SmsInputFragment fragment;

    InputEnableListener(SmsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnable(boolean enable) {
        fragment.setGetCodeButtonEnabled(enable);
    }
}
