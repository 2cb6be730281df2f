/*
 * Exit action of the dialog: clears shouldConfirmExit, dismisses the dialog and finishes the
 * fragment.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class DialogExitCallback implements DialogBuilder.DialogCallback {
    final CreateDynamicFragment2 fragment;
    final DialogBuilder dialog;

    DialogExitCallback(CreateDynamicFragment2 fragment, DialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        // The flag is cleared before finishFragment runs, so it already reads false while the
        // fragment finishes.
        fragment.shouldConfirmExit = false;
        dialog.dismiss();
        fragment.finishFragment();
    }
}
