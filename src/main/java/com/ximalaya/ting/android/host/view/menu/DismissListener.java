/*
 * Dismiss listener holding a LikeDialogView. Its onDismiss is empty, so a dismissal triggers
 * nothing here.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final LikeDialogView dialog;

    DismissListener(LikeDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
