/*
 * Dialog callback that starts unbinding type 54 on AuthorizationFragment and sends the reply to
 * UnbindCallback. Unlike the confirm variant, it does not dismiss any dialog itself.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class UnbindDialogCallback implements DialogBuilder.DialogCallback {

    final AuthorizationFragment fragment;

    UnbindDialogCallback(AuthorizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        fragment.showProgressDialog("解绑中...");
        fragment.unBindThird(54, new UnbindCallback(this));
    }
}
