/*
 * Cancel listener for a free-flow hint dialog that runs the stored callback when the dialog is
 * cancelled, and does nothing if the callback is null.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.DialogInterface;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class HintFreeFlowCancelListener implements DialogInterface.OnCancelListener {
    final DialogBuilder.DialogCallback callback;
    final HintFreeFlowDialog dialog;

    HintFreeFlowCancelListener(HintFreeFlowDialog hintFreeFlowDialog, DialogBuilder.DialogCallback dialogCallback) {
        dialog = hintFreeFlowDialog;
        callback = dialogCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onExecute();
        }
    }
}
