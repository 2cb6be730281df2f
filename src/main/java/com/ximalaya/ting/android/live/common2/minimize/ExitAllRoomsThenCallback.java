/*
 * Dialog callback whose onExecute exits every registered minimized room first and then invokes the
 * wrapped callback, so that callback runs with the room registry already empty.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ExitAllRoomsThenCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;
    final DialogBuilder.DialogCallback callback;

    ExitAllRoomsThenCallback(RoomJoinGuard roomJoinGuard, DialogBuilder.DialogCallback dialogCallback) {
        this.guard = roomJoinGuard;
        this.callback = dialogCallback;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
        VirtualRoomManager.getInstance().exitAllRooms();
        this.callback.onExecute();
    }
}
