/*
 * On dialog confirm, logs step 1 of the PGC room start flow and forwards the stored activity and
 * room id to ConchEntActionImpl.startConchPGCRoomFragment.
 */
package com.ximalaya.ting.android.live.conch;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.memory.DebugLog;

class PgcRoomDialogCallback implements DialogBuilder.DialogCallback {
    final ConchEntActionImpl actionImpl;
    final Activity activity;
    final long roomId;

    PgcRoomDialogCallback(ConchEntActionImpl actionImpl, Activity activity, long roomId) {
        this.actionImpl = actionImpl;
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onExecute() {
        DebugLog.debug("startConchPGCRoomFragment", "1");
        actionImpl.startConchPGCRoomFragment(activity, roomId);
    }
}
