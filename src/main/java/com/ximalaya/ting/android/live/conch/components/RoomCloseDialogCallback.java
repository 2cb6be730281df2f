/*
 * On confirmation, calls exitRoom and then requestCloseRoom on the exit component, in that order.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class RoomCloseDialogCallback implements DialogBuilder.DialogCallback {

    final ConchRoomExitComponent controller;

    RoomCloseDialogCallback(ConchRoomExitComponent controller) {
        this.controller = controller;
    }

    @Override
    public void onExecute() {
        controller.exitRoom();
        controller.requestCloseRoom();
    }
}
