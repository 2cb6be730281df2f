/*
 * Handles the cancel button of the delete confirmation dialog by reaching MyGuardianDialog through
 * the creating DeleteActionClickListener and dismissing the dialog, so nothing is deleted.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final DeleteActionClickListener deleteAction;

    CancelDeleteClickListener(DeleteActionClickListener action) {
        this.deleteAction = action;
    }

    @Override
    public void onClick(View v) {
        deleteAction.dialog.dismissDeleteGuardDialog();
    }
}
