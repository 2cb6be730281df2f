package com.ximalaya.ting.android.account.fragment.bind;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * The user confirmed leaving the bind-phone step of a login: the page closes without binding.
 */
class ConfirmExitListener implements DialogBuilder.DialogCallback {

    final GetAndVerifySmsCodeFragment fragment;

    ConfirmExitListener(GetAndVerifySmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        fragment.finish();
    }
}
