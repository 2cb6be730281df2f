/*
 * Dialog action that, when executed, dismisses the kick-out time selection dialog it was built
 * with.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog;

class PgcDismissDialogCallback implements DialogBuilder.DialogCallback {
    final ConchPGCHostRoomFragment fragment;
    final KickOutTimeSelectDialog dialog;

    PgcDismissDialogCallback(ConchPGCHostRoomFragment fragment, KickOutTimeSelectDialog dialog) {
        this.fragment = fragment;
        // The dialog is fixed at construction, so each dialog needs its own callback instance.
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
    }
}
