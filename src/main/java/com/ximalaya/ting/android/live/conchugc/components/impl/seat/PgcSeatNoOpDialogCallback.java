/*
 * Dialog callback that keeps a reference to the PGC seat panel but whose onExecute is empty, so
 * confirming triggers no seat action here.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl.seat;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class PgcSeatNoOpDialogCallback implements DialogBuilder.DialogCallback {
    final PGCEntSeatPanelComponent panel;

    PgcSeatNoOpDialogCallback(PGCEntSeatPanelComponent component) {
        panel = component;
    }

    @Override
    public void onExecute() {

    }
}
