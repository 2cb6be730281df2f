/*
 * Dialog button callback with an empty onExecute, for buttons that need a handler but should start
 * no extra work in the login fragment.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class FragmentDialogCallback implements DialogBuilder.DialogCallback {

    FragmentDialogCallback(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    final BaseLoginFragment fragment;

    @Override
    public void onExecute() {
    }

}
