/*
 * A dialog callback tied to an EntSeatPanelComponent whose onExecute does nothing, so confirming
 * the dialog triggers no action.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class NoOpDialogCallback implements DialogBuilder.DialogCallback {
    final EntSeatPanelComponent component;

    NoOpDialogCallback(EntSeatPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onExecute() {
    }
}
