/*
 * Countdown for the resend label of a timer view. Each tick shows the remaining whole seconds in
 * the resend text in mid grey. On finish the plain resend text comes back in dim grey.
 */
package com.ximalaya.ting.android.account.view;

import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.util.counter.CountDownTimer2;

class ResendCountDownTimer extends CountDownTimer2 {
    final TimerView timerView;

    ResendCountDownTimer(TimerView timerView2, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerView = timerView2;
    }

    @Override // com.ximalaya.ting.android.host.util.counter.CountDownTimer2
    public void onTick(long millisUntilFinished) {
        // Updates are skipped once the view is detached from its window, so a timer still running
        // after the screen closes changes nothing.
        if (ViewCompat.isAttachedToWindow(this.timerView)) {
            // Integer division drops partial seconds; for example, 59500 ms shows 59s.
            String millisUntilFinishedString = "重新发送(" + (millisUntilFinished / 1000) + "s)";
            this.timerView.setTextColor(AppColors.MID_GREY);
            this.timerView.setText(millisUntilFinishedString);
        }
    }

    @Override // com.ximalaya.ting.android.host.util.counter.CountDownTimer2
    public void onFinish() {
        if (ViewCompat.isAttachedToWindow(this.timerView)) {
            this.timerView.setText("重新发送");
            this.timerView.setTextColor(AppColors.DIM_GREY);
        }
    }
}
