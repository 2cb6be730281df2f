/*
 * Redraws the resend button on the UI thread from the elapsed seconds, and ends the countdown once
 * 60 seconds have passed.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.graphics.Color;

import com.ximalaya.ting.android.account.R;

class CountdownUiTask implements Runnable {
    final SmsVerificationCodeFragment fragment;

    CountdownUiTask(SmsVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.canUpdateUi()) {
            // At 60 elapsed seconds the executor is shut down so the ticks stop, and the button
            // becomes clickable again for a resend.
            if (fragment.countdownSeconds >= 60) {
                fragment.stopCountdown();
                fragment.timingView.setText("重新发送");
                fragment.timingView.setEnabled(true);
                fragment.timingView.setTextColor(fragment.getResourcesSafe().getColor(R.color.main_color_black));
            } else {
                // The remaining time counts down from 60; for example, after 15 ticks it shows 45
                // and the button stays disabled.
                int lastSeconds = 60 - fragment.countdownSeconds;
                fragment.timingView.setEnabled(false);
                fragment.timingView.setText(lastSeconds + "s后再次发送");
                fragment.timingView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
