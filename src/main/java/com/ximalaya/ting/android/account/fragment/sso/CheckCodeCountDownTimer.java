/*
 * Drives the resend countdown on the fragment's check-code view. Each tick keeps the view
 * unclickable and shows the whole seconds left. Finishing clears mAgreementChecked and restores
 * the view's label, colour and clickability.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.ximalaya.ting.android.account.R;

class CheckCodeCountDownTimer extends CountDownTimer {

    final SsoQuickLoginFragment fragment;

    CheckCodeCountDownTimer(SsoQuickLoginFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.mCheckCodeView != null) {
            fragment.mCheckCodeView.setClickable(false);
            // Integer division truncates, so 59400 ms shows 59.
            fragment.mCheckCodeView.setText(millisUntilFinished / 1000 + "s后重发");
        }
    }

    @Override
    public void onFinish() {
        if (fragment.mCheckCodeView != null) {
            // Clearing the flag lets the input watchers update this view again.
            fragment.mAgreementChecked = false;
            fragment.mCheckCodeView.setText(R.string.main_get_check_code);
            fragment.mCheckCodeView.setBackgroundColor(Color.parseColor("#F86442"));
            fragment.mCheckCodeView.setClickable(true);
        }
    }
}
