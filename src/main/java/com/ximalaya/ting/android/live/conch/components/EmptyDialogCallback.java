/*
 * Dialog callback whose onExecute does nothing, so the dialog action it is attached to has no
 * further effect.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class EmptyDialogCallback implements DialogBuilder.DialogCallback {

    final ConchRoomExitComponent controller;

    EmptyDialogCallback(ConchRoomExitComponent controller) {
        this.controller = controller;
    }

    @Override
    public void onExecute() {}
}
