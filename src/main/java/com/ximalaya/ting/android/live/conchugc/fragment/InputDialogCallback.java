/*
 * Confirm handler for the welcome-text input dialog: it reads the dialog's edit text and sends it
 * through the fragment's hall presenter for the current room id.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class InputDialogCallback implements DialogBuilder.DialogCallback {

    final DialogBuilder builder;
    final WelcomeTextCallback owner;

    InputDialogCallback(WelcomeTextCallback owner, DialogBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void onExecute() {
        // Without an edit text nothing is sent, but an empty string is still sent.
        if (builder.getEditText() != null) {
            String text = builder.getEditText().getEditableText().toString();
            owner.fragment.hallPresenter.sendWelcomeText(owner.fragment.roomId, text);
        }
    }
}
