/*
 * Dismiss listener for the room-mode dialog. It keeps a reference to the CreateRoomClickListener
 * that showed the dialog, and its onDismiss takes no action.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.DialogInterface;

class CreateRoomDismissListener implements DialogInterface.OnDismissListener {
    final CreateRoomClickListener owner;

    CreateRoomDismissListener(CreateRoomClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
