package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * The OK button of the frozen-account dialog. The dialog itself tells the user to ask customer
 * service; the program has no unfreeze page to open, so confirming only closes the dialog.
 */
class UnfreezeAccountCallback implements DialogBuilder.DialogCallback {

    final BaseLoginFragment fragment;

    UnfreezeAccountCallback(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
    }
}
