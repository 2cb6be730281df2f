/*
 * Re-arms the stall watchdog when its stack dialog closes: clearing mainThreadStack lets the next
 * stall be recorded, and stackReported marks it for showing.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.content.DialogInterface;

class AnrDialogDismissListener implements DialogInterface.OnDismissListener {
    final AnrDialogRunnable owner;

    AnrDialogDismissListener(AnrDialogRunnable anrDialogRunnable) {
        this.owner = anrDialogRunnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.watchDog.mainThreadStack = null;
        owner.watchDog.stackReported = true;
    }
}
