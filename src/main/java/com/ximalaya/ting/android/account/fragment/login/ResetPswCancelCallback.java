/*
 * Handler for the cancel button of the reset-password warning, which does nothing itself; that
 * dialog's dismiss listener closes the progress dialog.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ResetPswCancelCallback implements DialogBuilder.DialogCallback {

    ResetPswCancelCallback(LoginRequestCodeHandler fragment) {
        this.fragment = fragment;
    }

    final LoginRequestCodeHandler fragment;

    @Override
    public void onExecute() {
    }

}
