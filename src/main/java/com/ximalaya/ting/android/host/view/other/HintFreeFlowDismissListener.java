/*
 * On dismissal, clears the global dialog-showing flag and the static HintFreeFlowDialog.enabled,
 * undoing what the show listener sets. It then forwards to the dialog's own dismissListener if one
 * is set, so that listener already sees both flags false.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.DialogInterface;

import com.ximalaya.ting.android.framework.util.ViewUtil;

class HintFreeFlowDismissListener implements DialogInterface.OnDismissListener {
    final HintFreeFlowDialog dialog;

    HintFreeFlowDismissListener(HintFreeFlowDialog hintFreeFlowDialog) {
        dialog = hintFreeFlowDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ViewUtil.setHasDialogShow(false);
        HintFreeFlowDialog.enabled = false;
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onDismiss(dialogInterface);
        }
    }
}
