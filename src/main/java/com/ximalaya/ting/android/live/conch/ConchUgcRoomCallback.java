/*
 * Join-guard dialog callback. When executed, it restarts UGC entry for the stored activity and
 * room id from the top of startConchUGCRoomFragment, so the guard checks the room again.
 */
package com.ximalaya.ting.android.live.conch;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ConchUgcRoomCallback implements DialogBuilder.DialogCallback {
    final ConchEntActionImpl actionImpl;
    final Activity activity;
    final long roomId;

    ConchUgcRoomCallback(ConchEntActionImpl actionImpl, Activity activity, long roomId) {
        this.actionImpl = actionImpl;
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onExecute() {
        actionImpl.startConchUGCRoomFragment(activity, roomId);
    }
}
