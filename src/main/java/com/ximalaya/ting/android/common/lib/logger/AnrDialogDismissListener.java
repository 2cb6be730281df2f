/*
 * Resets the watchdog's recorded stall when its report dialog is dismissed, so the watchdog thread
 * can capture and report the next main-thread stall.
 */
package com.ximalaya.ting.android.common.lib.logger;

import android.content.DialogInterface;

class AnrDialogDismissListener implements DialogInterface.OnDismissListener {
    final AnrDialogTask owner;

    AnrDialogDismissListener(AnrDialogTask owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        owner.owner.blockStack = null;
        owner.owner.pendingReport = true;
    }
}
