/*
 * Dialog callback that first exits and unregisters every minimized room through the
 * VirtualRoomManager singleton and only then runs the wrapped callback, which must be non-null
 * because it is called unchecked.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ExitAllRoomsConfirmCallback implements DialogBuilder.DialogCallback {
    final RoomJoinGuard guard;
    final DialogBuilder.DialogCallback callback;

    ExitAllRoomsConfirmCallback(RoomJoinGuard roomJoinGuard, DialogBuilder.DialogCallback dialogCallback) {
        this.guard = roomJoinGuard;
        this.callback = dialogCallback;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
        VirtualRoomManager.getInstance().exitAllRooms();
        this.callback.onExecute();
    }
}
