/*
 * Dialog callback that simply delegates onExecute to the callback it was built with; no rooms are
 * exited, and a null delegate would throw.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ForwardRoomCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;
    final DialogBuilder.DialogCallback callback;

    ForwardRoomCallback(RoomJoinGuard roomJoinGuard, DialogBuilder.DialogCallback dialogCallback) {
        this.guard = roomJoinGuard;
        this.callback = dialogCallback;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
        this.callback.onExecute();
    }
}
