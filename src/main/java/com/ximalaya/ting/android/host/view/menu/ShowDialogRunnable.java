package com.ximalaya.ting.android.host.view.menu;

import androidx.core.view.ViewCompat;

/**
 * Runs attachAndShow on a LikeDialogView only if its anchor view is still attached when this runs.
 */
class ShowDialogRunnable implements Runnable {
    final LikeDialogView dialog;

    ShowDialogRunnable(LikeDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (ViewCompat.isAttachedToWindow(dialog.anchorView)) {
            dialog.attachAndShow();
        }
    }
}
