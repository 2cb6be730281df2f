/*
 * Confirm action of the dialog: sets the fragment's shouldConfirmExit flag and dismisses the
 * dialog, leaving the fragment open. DialogExitCallback is the counterpart that clears the flag
 * and finishes.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class DialogConfirmCallback implements DialogBuilder.DialogCallback {
    final CreateDynamicFragment2 fragment;
    final DialogBuilder dialog;

    DialogConfirmCallback(CreateDynamicFragment2 fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        fragment.shouldConfirmExit = true;
        dialog.dismiss();
    }
}
