/*
 * Handles the confirm button of the delete confirmation dialog by asking MyGuardianDialog to
 * delete the guardian record for the anchor id held by the creating DeleteActionClickListener.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteActionClickListener deleteAction;

    ConfirmDeleteClickListener(DeleteActionClickListener action) {
        this.deleteAction = action;
    }

    @Override
    public void onClick(View v) {
        deleteAction.dialog.deleteMyGuardian(deleteAction.deleteAnchorId);
    }
}
