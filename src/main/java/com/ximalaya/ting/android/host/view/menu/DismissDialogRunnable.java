/*
 * Starts the LikeDialogView dismiss animation only if its anchor view is still attached when this
 * runs.
 */
package com.ximalaya.ting.android.host.view.menu;

import androidx.core.view.ViewCompat;

class DismissDialogRunnable implements Runnable {
    final LikeDialogView dialog;

    DismissDialogRunnable(LikeDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (ViewCompat.isAttachedToWindow(dialog.anchorView)) {
            dialog.startDismissAnimation();
        }
    }
}
