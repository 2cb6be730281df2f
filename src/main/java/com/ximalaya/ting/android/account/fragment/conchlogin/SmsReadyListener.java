/*
 * Puts input focus into the phone field once the SMS fragment reports it is ready.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class SmsReadyListener implements IHandleOk {
    final SmsInputFragment fragment;

    SmsReadyListener(SmsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        fragment.phoneEditLayout.requestInputFocus();
    }
}
