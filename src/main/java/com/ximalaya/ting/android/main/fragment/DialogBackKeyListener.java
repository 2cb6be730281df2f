/*
 * Closes a dialog on the back key. onKey dismisses the dialog and returns true to consume the
 * event; any other key returns false so normal handling continues.
 */
package com.ximalaya.ting.android.main.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final MyDetailFragment fragment;

    DialogBackKeyListener(MyDetailFragment myDetailFragment) {
        fragment = myDetailFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
