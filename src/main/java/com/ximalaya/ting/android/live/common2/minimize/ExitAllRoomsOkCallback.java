/*
 * Dialog callback that tears down all minimized rooms via VirtualRoomManager.exitAllRooms before
 * running the wrapped callback; a null wrapped callback would throw after the rooms are gone.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ExitAllRoomsOkCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;
    final DialogBuilder.DialogCallback callback;

    ExitAllRoomsOkCallback(RoomJoinGuard roomJoinGuard, DialogBuilder.DialogCallback dialogCallback) {
        this.guard = roomJoinGuard;
        this.callback = dialogCallback;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
        VirtualRoomManager.getInstance().exitAllRooms();
        this.callback.onExecute();
    }
}
