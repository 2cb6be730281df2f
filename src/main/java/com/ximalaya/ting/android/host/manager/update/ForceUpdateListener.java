/*
 * Handles acceptance of a forced update. It starts the update service for the given version and
 * result, closes the update dialog, then shows the upgrading dialog on the same activity.
 */
package com.ximalaya.ting.android.host.manager.update;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.model.user.CheckVersionResult;
import com.ximalaya.ting.android.host.view.UpdateManagerDialog;

/**
 * The forced update was accepted: the new version is downloaded while the app waits for it, and
 * the dialog closes.
 */
class ForceUpdateListener implements UpdateManagerDialog.OnUpdateClickListener {
    final UpdateManagerHandler handler;
    final String version;
    final CheckVersionResult versionResult;
    final MainActivity activity;
    final UpdateManagerDialog dialog;

    ForceUpdateListener(UpdateManagerHandler handler, String version, CheckVersionResult versionResult, MainActivity activity,
        UpdateManagerDialog dialog) {
        this.handler = handler;
        this.version = version;
        this.versionResult = versionResult;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onUpdateClick() {
        handler.startUpdateService(version, versionResult, activity);
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the activity's
        // state has been saved.
        dialog.dismissAllowingStateLoss();
        // The upgrading dialog is shown only after the update dialog is dismissed, so the two are
        // never shown together.
        handler.showUpgradingDialog(activity);
    }
}
