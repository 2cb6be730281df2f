/*
 * Dialog button callback that closes the DialogBuilder it was built with and does nothing else.
 * Choosing this button leaves the bind state as it was.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class AuthorizationCancelCallback implements DialogBuilder.DialogCallback {

    final AuthorizationFragment fragment;

    final DialogBuilder dialog;

    AuthorizationCancelCallback(AuthorizationFragment authorizationFragment, DialogBuilder dialog) {
        fragment = authorizationFragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
    }
}
