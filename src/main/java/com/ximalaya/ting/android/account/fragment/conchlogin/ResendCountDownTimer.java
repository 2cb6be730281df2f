/*
 * Shows the remaining seconds on CheckFragment's resend button while the countdown runs, then
 * changes the text to a tap-to-resend prompt when it ends.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.host.util.counter.CountDownTimer2;

class ResendCountDownTimer extends CountDownTimer2 {
    final ModifyMobileChildFragment.CheckFragment fragment;

    ResendCountDownTimer(ModifyMobileChildFragment.CheckFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 59500 ms left shows as 59 seconds, and 999 ms shows
        // as 0.
        fragment.resendButton.setText((millisUntilFinished / 1000) + "s后重新发送");
    }

    @Override
    public void onFinish() {
        fragment.resendButton.setText("点击重新发送");
    }
}
