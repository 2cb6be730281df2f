/*
 * Handles keys for KeyEventDialog. A back key is always consumed, and it dismisses the dialog
 * unless the nested keyListener reports the key as handled. All other keys are passed on.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ViewDialog.KeyEventDialog dialog;

    DialogKeyListener(ViewDialog.KeyEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.dialog.keyListener == null || !this.dialog.keyListener.onKey(dialog, keyCode, event)) {
                this.dialog.dismiss();
            }
            return true;
        } else {
            return false;
        }
    }
}
