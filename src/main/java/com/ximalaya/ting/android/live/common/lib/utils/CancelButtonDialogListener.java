/*
 * Handles the cancel button of the no-funds dialog. It dismisses the dialog, and only when source
 * is 0 it sends a livePageClick tracking event tagged with the page id.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;

final class CancelButtonDialogListener implements SimpleDialog.IDialogInterface {
    final SimpleDialog.SimpleDialogBuilder dialog;
    final int source;
    final long pageId;
    CancelButtonDialogListener(
            SimpleDialog.SimpleDialogBuilder dialog, int source, long pageId
    ) {
        this.dialog = dialog;
        this.source = source;
        this.pageId = pageId;
    }

    @Override
    public void onExecute() {
        dialog.dismiss();
        // With any other source value, the dialog is dismissed without tracking.
        if(source == 0) {
            new UserTracking().setSrcPage("live")
                    .setSrcModule("noFundsPopup").setSrcPageId(pageId)
                    .setItem("button").setItemId("取消")
                    .statIting("event", "livePageClick");
        }
    }
}
