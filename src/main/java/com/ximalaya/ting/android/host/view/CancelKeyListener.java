/*
 * Consumes the back key for the update dialog, so a forced update cannot be dismissed with back.
 */
package com.ximalaya.ting.android.host.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final UpdateManagerDialog dialog;

    CancelKeyListener(UpdateManagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
        // Any other key returns false and keeps its default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
