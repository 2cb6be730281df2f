/*
 * Confirm button of an unbind dialog. It closes the dialog, shows an unbinding progress dialog and
 * sends unBindThird with type 53, with the reply handled by UnbindConfirmCallback.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class UnbindConfirmDialogCallback implements DialogBuilder.DialogCallback {

    final AuthorizationFragment fragment;

    final DialogBuilder dialog;

    UnbindConfirmDialogCallback(AuthorizationFragment authorizationFragment, DialogBuilder dialog) {
        fragment = authorizationFragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        // The dialog is closed first so that only the progress dialog remains while the request
        // runs.
        dialog.dismiss();
        fragment.showProgressDialog("解绑中...");
        fragment.unBindThird(53, new UnbindConfirmCallback(this));
    }
}
