/*
 * When the dialog is confirmed, tells the fragment's seat panel view to republish. The view is
 * read into a local first, and the call is skipped when it is null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.live.conchugc.components.seatpanel.IBaseSeatPanel;

class RePublishDialogCallback implements DialogBuilder.DialogCallback {
    final ConchEntRoomFragment fragment;

    RePublishDialogCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        IBaseSeatPanel.IView seatPanelView = fragment.seatPanelView;
        if (seatPanelView != null) {
            seatPanelView.rePublish();
        }
    }
}
