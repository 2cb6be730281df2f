/*
 * Dialog callback with an empty onExecute, so choosing it takes no action; it just keeps its
 * RoomJoinGuard.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class NoOpDialogCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;

    NoOpDialogCallback(RoomJoinGuard roomJoinGuard) {
        this.guard = roomJoinGuard;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
    }
}
