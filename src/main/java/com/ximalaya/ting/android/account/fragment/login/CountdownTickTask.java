/*
 * Countdown tick that runs once per second on the executor thread: it adds one elapsed second,
 * then hands the redraw to the UI thread.
 */
package com.ximalaya.ting.android.account.fragment.login;

class CountdownTickTask implements Runnable {
    final SmsVerificationCodeFragment fragment;

    CountdownTickTask(SmsVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.countdownSeconds++;
        fragment.updateCountdownView();
    }
}
