/*
 * Action for the exit dialog's cancel button: marks the fragment as exiting, so back handling no
 * longer shows the dialog, then closes the fragment.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ExitDialogCallback implements DialogBuilder.DialogCallback {
    final SmsVerificationCodeFragment fragment;

    ExitDialogCallback(SmsVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        fragment.isExiting = true;
        fragment.finishFragment();
    }
}
