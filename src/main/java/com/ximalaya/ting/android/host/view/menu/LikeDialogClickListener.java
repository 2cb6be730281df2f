/*
 * Click listener that calls the dialog's dismissInternal on any click of its view.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.view.View;

class LikeDialogClickListener implements View.OnClickListener {
    final LikeDialogView dialog;

    LikeDialogClickListener(LikeDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissInternal();
    }
}
