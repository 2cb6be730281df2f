/*
 * Key listener that consumes a key only when the dialog has a listener and that listener's
 * onBackPress returns true.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final FakeGiftDialog dialog;

    BackKeyListener(FakeGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // No key code or action is checked, so every key event, down and up alike, reaches
        // onBackPress.
        if (this.dialog.dialogListener != null && this.dialog.dialogListener.onBackPress()) {
            return true;
        }
        return false;
    }
}
