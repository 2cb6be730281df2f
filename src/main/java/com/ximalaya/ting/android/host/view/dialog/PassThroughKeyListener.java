/*
 * A key listener that MessageProgressDialog.setBackKeyEnabled(false) installs.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PassThroughKeyListener implements DialogInterface.OnKeyListener {
    final MessageProgressDialog dialog;

    PassThroughKeyListener(MessageProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return false;
    }
}
