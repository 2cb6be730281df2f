/*
 * Handles key events for the host dialog: a back press is first offered to the dialog's own key
 * listener, and the dialog is dismissed if that listener does not consume it.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final FakeGiftDialog.TransparentHostDialog dialogListener;

    BackKeyDismissListener(FakeGiftDialog.TransparentHostDialog dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is handled here; returning false for any other key leaves it to the
        // dialog's normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogListener.keyListener != null) {
                if (dialogListener.keyListener.onKey(dialog, keyCode, event)) {
                    return true;
                }
            }
            // Reached when no key listener is set or it returned false, so a back press is always
            // consumed.
            dialogListener.dismiss();
            return true;
        }
        return false;
    }
}
