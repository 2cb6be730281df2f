/*
 * When the PGC host's creation dialog is dismissed, clears the firstOpening flag and calls
 * showCreateRoomGuide again.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.content.DialogInterface;

class PgcHostRoomDismissListener implements DialogInterface.OnDismissListener {
    final ConchPGCHostRoomFragment fragment;

    PgcHostRoomDismissListener(ConchPGCHostRoomFragment fragmentImpl){
        this.fragment = fragmentImpl;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before showCreateRoomGuide runs, so that call sees firstOpening as false.
        fragment.createRoomResult.firstOpening = false;
        fragment.showCreateRoomGuide();
    }
}
