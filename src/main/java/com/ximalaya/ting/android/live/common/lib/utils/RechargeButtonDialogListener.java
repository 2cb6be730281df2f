/*
 * Handles the recharge button of the no-funds dialog. It first runs the wrapped delegate action,
 * then dismisses the dialog. When source is 0, it also records a livePageClick event tagged with
 * pageId.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;

final class RechargeButtonDialogListener implements SimpleDialog.IDialogInterface {
    final SimpleDialog.IDialogInterface delegate;
    final SimpleDialog.SimpleDialogBuilder dialog;
    final int source;
    final long pageId;

    RechargeButtonDialogListener(
            SimpleDialog.IDialogInterface delegate, SimpleDialog.SimpleDialogBuilder dialog, int source, long pageId
    ) {
        this.delegate = delegate;
        this.dialog = dialog;
        this.source = source;
        this.pageId = pageId;
    }

    @Override
    public void onExecute() {
        // The delegate runs before the dismiss, so its action starts while the dialog is still
        // showing. An exception from the delegate skips both the dismiss and the tracking.
        delegate.onExecute();
        dialog.dismiss();
        if (source == 0) {
            new UserTracking().setSrcPage("live").setSrcModule("noFundsPopup")
                    .setSrcPageId(pageId).setItem("button")
                    .setItemId("立即充值")
                    .statIting("event", "livePageClick");
        }
    }
}
