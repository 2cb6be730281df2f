/*
 * Handler for the "no" button of the rebind dialog, which does nothing itself; that dialog's
 * dismiss listener closes the progress dialog.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class CancelDialogCallback implements DialogBuilder.DialogCallback {

    CancelDialogCallback(LoginRequestCodeHandler fragment) {
        this.fragment = fragment;
    }

    final LoginRequestCodeHandler fragment;

    @Override
    public void onExecute() {
    }

}
