/*
 * OK-button handler attached to the warning dialog that RoomInfoCallback shows when resultType is
 * 2; it keeps a reference to that RoomInfoCallback.
 */
package com.ximalaya.ting.android.live.host.createroom;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class RoomWarningDialogCallback implements DialogBuilder.DialogCallback {
    final RoomInfoCallback roomCallback;

    RoomWarningDialogCallback(RoomInfoCallback roomInfoCallback) {
        this.roomCallback = roomInfoCallback;
    }

    @Override
    public void onExecute() {
    }
}
