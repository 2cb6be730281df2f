/*
 * Runs once a check code is sent, and acts only if the fragment can update its UI. It greys the
 * check-code view and starts the countdown. It sets mAgreementChecked so the input watchers stop
 * changing that view until onFinish clears it, then shows a toast.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.graphics.Color;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.CustomToast;

class CheckCodeSendCallback implements IHandleOk {

    final SsoQuickLoginFragment fragment;

    CheckCodeSendCallback(SsoQuickLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (fragment.canUpdateUi()) {
            fragment.mCheckCodeView.setBackgroundColor(Color.parseColor("#D8D8D8"));
            fragment.mCountDownTimer.start();
            fragment.mAgreementChecked = true;
            CustomToast.showSuccessToast("已发送验证码");
        }
    }
}
