/*
 * When the UGC host's first-opening dialog is dismissed, clears firstOpening and calls
 * showFirstOpeningDialog again.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.content.DialogInterface;

class UgcHostRoomDismissListener implements DialogInterface.OnDismissListener {
    final ConchUgcHostRoomFragment fragment;

    UgcHostRoomDismissListener(ConchUgcHostRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared first, so the re-entered method takes its else branch and calls
        // autoTakeSeatIfNeeded.
        fragment.createRoomResult2.firstOpening = false;
        fragment.showFirstOpeningDialog();
    }
}
