/*
 * Resets the exiting flag whenever the exit dialog closes, so the next back press asks again.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.content.DialogInterface;

class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
    final SmsVerificationCodeFragment fragment;

    ExitDialogDismissListener(SmsVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.isExiting = false;
    }
}
