/*
 * Runs when the user taps the small delete popup shown beside a guardian row. It builds a
 * two-button confirmation dialog and stores it on MyGuardianDialog, shows it through the host
 * fragment's child fragment manager, then closes the popup. The cancel and confirm listeners both
 * read this object's dialog and anchor id fields, so it carries the state between the popup tap
 * and the final choice.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

class DeleteActionClickListener implements View.OnClickListener {
    final MyGuardianDialog dialog;
    final long deleteAnchorId;
    final PopupWindow tipWindow;

    DeleteActionClickListener(MyGuardianDialog dialog2, long deleteAnchorId, PopupWindow popupWindow) {
        this.dialog = dialog2;
        this.deleteAnchorId = deleteAnchorId;
        this.tipWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // If no host fragment was set with setFragment, or it has been collected, nothing happens
        // and the popup stays open, because the dialog needs that fragment's child fragment
        // manager.
        if (!(dialog.mFragment == null || dialog.mFragment.get() == null)) {
            // Stored on the dialog field so that dismissDeleteGuardDialog, called on cancel and
            // after a successful delete, can close it.
            dialog.deleteGuardDialog = new RadioAleartTwoOptionDialogFragment();
            RadioAleartTwoOptionDialogFragment.BuilderConfig leftClickListener = new RadioAleartTwoOptionDialogFragment.BuilderConfig().setLeftName("取消").setRightName("删除").setTips("删除本条守护主播记录？").setLeftClickListener(new CancelDeleteClickListener(this));
            dialog.deleteGuardDialog.setBuilderConfig(leftClickListener.setRightClickListener(new ConfirmDeleteClickListener(this)));
            dialog.deleteGuardDialog.show(((Fragment) dialog.mFragment.get()).getChildFragmentManager(), "alert_dialog");
            tipWindow.dismiss();
        }
    }
}
