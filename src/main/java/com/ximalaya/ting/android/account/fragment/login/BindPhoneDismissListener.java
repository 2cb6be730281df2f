/*
 * Closes the login fragment's progress dialog whenever the rebind confirmation dialog is
 * dismissed, whichever button was pressed.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.content.DialogInterface;

class BindPhoneDismissListener implements DialogInterface.OnDismissListener {

    BindPhoneDismissListener(LoginRequestCodeHandler fragment) {
        this.fragment = fragment;
    }

    final LoginRequestCodeHandler fragment;

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.fragment.dismissProgressDialog();
    }

}
