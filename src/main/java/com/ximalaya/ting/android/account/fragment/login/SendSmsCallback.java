/*
 * Handles the reply to a resend request. It reaches the fragment through a soft reference and does
 * nothing if that reference has been cleared. On success it closes the sending dialog, puts the
 * tip back to normal and restarts the 60-second countdown; on error it shows the server message as
 * a toast.
 */
package com.ximalaya.ting.android.account.fragment.login;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

import java.lang.ref.SoftReference;

class SendSmsCallback implements IDataCallBackUseLogin<BaseResponse> {
    final SoftReference fragmentRef;
    final SmsVerificationCodeFragment fragment;

    SendSmsCallback(SmsVerificationCodeFragment fragment, SoftReference fragmentRef) {
        this.fragment = fragment;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void onSuccess(@Nullable BaseResponse r) {
        SmsVerificationCodeFragment fragment = (SmsVerificationCodeFragment)this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        if (fragment.canUpdateUi() && fragment.sendingDialog != null) {
            fragment.sendingDialog.cancel();
        }
        fragment.isSendingSms = false;
        fragment.setTipState(1);
        fragment.startCountdown();
    }

    @Override
    public void onError(int code, String message) {
        SmsVerificationCodeFragment fragment = (SmsVerificationCodeFragment)this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // The flag is cleared on both paths so a later tap can send again; here it is cleared even
        // when the UI can no longer update.
        fragment.isSendingSms = false;
        if (fragment.canUpdateUi()) {
            fragment.showErrorMessage(message);
            if (fragment.sendingDialog != null) {
                fragment.sendingDialog.cancel();
            }
        }
    }
}
