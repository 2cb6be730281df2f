/*
 * Dialog callback whose onExecute does nothing; it only stores the RoomJoinGuard passed to it.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class NoOpCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;

    NoOpCallback(RoomJoinGuard roomJoinGuard) {
        this.guard = roomJoinGuard;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
    }
}
