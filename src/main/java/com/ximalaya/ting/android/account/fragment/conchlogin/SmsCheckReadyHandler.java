/*
 * Resets SMS code entry in SmsCheckFragment when a new code is ready: the typed digits are cleared
 * and the resend countdown restarts.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class SmsCheckReadyHandler implements IHandleOk {
    final SmsCheckFragment fragment;

    SmsCheckReadyHandler(SmsCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        // Clears the old digits before the countdown restarts, so an outdated code can't be
        // submitted against the new one.
        fragment.passwordView.clearPassword();
        fragment.timerView.startCountDown();
    }
}
