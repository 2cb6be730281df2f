/*
 * On dialog confirm, forwards the stored activity and room id to
 * ConchEntActionImpl.startConchRoomFragmentInner. Because the fields are fixed at construction,
 * the callback always targets the room chosen when the dialog was built.
 */
package com.ximalaya.ting.android.live.conch;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class RoomFragmentDialogCallback implements DialogBuilder.DialogCallback{

    final ConchEntActionImpl actionImpl;
    final Activity activity;
    final long roomId;

    RoomFragmentDialogCallback(ConchEntActionImpl actionImpl, Activity activity, long roomId) {
        this.actionImpl = actionImpl;
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onExecute() {
        actionImpl.startConchRoomFragmentInner(activity, roomId);
    }
}
