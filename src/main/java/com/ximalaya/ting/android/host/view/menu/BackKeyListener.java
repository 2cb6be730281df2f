/*
 * Handles the back key for a transparent dialog. When the fake dialog's onBackPress returns false,
 * it dismisses the holder and consumes the key; otherwise the key passes on.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LikeDialogView.TransparentDialog holder;

    BackKeyListener(LikeDialogView.TransparentDialog holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !holder.fakeDialog.onBackPress()) {
            holder.dismiss();
            return true;
        }
        return false;
    }
}
