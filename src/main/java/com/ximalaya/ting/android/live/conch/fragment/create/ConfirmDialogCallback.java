/*
 * Dialog callback that, once the user confirms, submits the fragment's current room draft.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ConfirmDialogCallback implements DialogBuilder.DialogCallback {
    final CreateConchRoomFragment fragment;

    ConfirmDialogCallback(CreateConchRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        // roomDraft is read when the dialog fires, not when this callback is built.
        fragment.submitRoom(fragment.roomDraft);
    }

}
