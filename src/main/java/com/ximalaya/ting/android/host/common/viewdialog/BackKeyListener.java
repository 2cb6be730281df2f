/*
 * Consulted by DialogKeyListener on a back key: it returns true only when a fake-dialog listener
 * is set and its onBackPress consumes the press, and then the dialog is not dismissed.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final ViewDialog dialog;

    BackKeyListener(ViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return this.dialog.mFakeDialogListener != null && this.dialog.mFakeDialogListener.onBackPress();
    }
}
