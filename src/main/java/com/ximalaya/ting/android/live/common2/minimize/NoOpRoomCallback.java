/*
 * Dialog callback that performs nothing on onExecute and only holds the RoomJoinGuard it was
 * given.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class NoOpRoomCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;

    NoOpRoomCallback(RoomJoinGuard roomJoinGuard) {
        this.guard = roomJoinGuard;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
    }
}
