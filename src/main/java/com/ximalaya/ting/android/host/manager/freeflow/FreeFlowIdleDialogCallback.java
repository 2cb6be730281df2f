/*
 * Dialog callback whose onExecute does nothing. It stores a FreeFlowService reference that it
 * never reads, so pressing its button starts no action here.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class FreeFlowIdleDialogCallback implements DialogBuilder.DialogCallback {
    final FreeFlowService service;

    FreeFlowIdleDialogCallback(FreeFlowService service) {
        this.service = service;
    }

    @Override
    public void onExecute() {
    }
}
