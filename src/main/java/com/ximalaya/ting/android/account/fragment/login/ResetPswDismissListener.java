/*
 * Closes the login fragment's progress dialog however the reset-password warning dialog is
 * dismissed.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.content.DialogInterface;

class ResetPswDismissListener implements DialogInterface.OnDismissListener {

    ResetPswDismissListener(LoginRequestCodeHandler fragment) {
        this.fragment = fragment;
    }

    final LoginRequestCodeHandler fragment;

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.fragment.dismissProgressDialog();
    }

}
