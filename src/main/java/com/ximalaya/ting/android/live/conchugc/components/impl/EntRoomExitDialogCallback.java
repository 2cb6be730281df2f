/*
 * Dialog callback that finishes the exit component's view when the dialog executes it, and changes
 * nothing else.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class EntRoomExitDialogCallback implements DialogBuilder.DialogCallback {

    final BaseEntRoomExitComponent exitComponent;

    EntRoomExitDialogCallback(BaseEntRoomExitComponent exitComponent) {
        this.exitComponent = exitComponent;
    }

    @Override
    public void onExecute() {
        exitComponent.finishView();
    }

}
