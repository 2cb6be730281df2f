/*
 * Holds the room fragment and the kick-out time dialog; when the dialog builder runs this
 * callback, it dismisses that dialog.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog;

class DismissDialogCallback implements DialogBuilder.DialogCallback {

    final ConchEntRoomFragmentImpl fragment;
    final KickOutTimeSelectDialog dialog;

    DismissDialogCallback(ConchEntRoomFragmentImpl fragmentImpl, KickOutTimeSelectDialog dialog){
        this.fragment = fragmentImpl;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        // Only dismisses the dialog; no request is sent from here.
        dialog.dismiss();
    }
}
