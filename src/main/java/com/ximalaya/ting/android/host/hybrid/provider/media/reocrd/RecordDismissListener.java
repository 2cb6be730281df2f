package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import android.content.DialogInterface;

/**
 * Dismiss listener that sets the action's confirmDialog field back to null, so the action no
 * longer holds the dismissed dialog.
 */
class RecordDismissListener implements DialogInterface.OnDismissListener {
    final BaseRecordAction action;

    RecordDismissListener(BaseRecordAction action) {
        this.action = action;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        action.confirmDialog = null;
    }
}
