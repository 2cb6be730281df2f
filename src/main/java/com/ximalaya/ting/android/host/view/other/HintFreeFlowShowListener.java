/*
 * On show, sets the global dialog-showing flag and the static HintFreeFlowDialog.enabled to true;
 * the dismiss listener clears both. The dialog parameter shadows the field and is unused.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.DialogInterface;

import com.ximalaya.ting.android.framework.util.ViewUtil;

class HintFreeFlowShowListener implements DialogInterface.OnShowListener {
    final HintFreeFlowDialog dialog;

    HintFreeFlowShowListener(HintFreeFlowDialog hintFreeFlowDialog) {
        dialog = hintFreeFlowDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ViewUtil.setHasDialogShow(true);
        HintFreeFlowDialog.enabled = true;
    }
}
