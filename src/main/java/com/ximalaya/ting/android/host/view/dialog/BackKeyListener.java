/*
 * A key listener that MessageProgressDialog.setBackKeyEnabled(true) installs, deciding per key
 * whether the dialog sees it.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final MessageProgressDialog dialog;

    BackKeyListener(MessageProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns true, consuming the event, only for key code 4; every other key returns false and
     * gets the dialog's usual handling.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Consume the back key
        return keyCode == 4;
    }
}
