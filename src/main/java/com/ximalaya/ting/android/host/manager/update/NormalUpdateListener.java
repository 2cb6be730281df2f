/*
 * Handles the accept button of an update dialog. It keeps the handler, version data, activity and
 * dialog it was built with. On click it asks the handler to start the update service for that
 * version, then closes the dialog.
 */
package com.ximalaya.ting.android.host.manager.update;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.model.user.CheckVersionResult;
import com.ximalaya.ting.android.host.view.UpdateManagerDialog;

/**
 * The offered update was accepted: the new version is downloaded and the dialog closes.
 */
class NormalUpdateListener implements UpdateManagerDialog.OnUpdateClickListener {
    final UpdateManagerHandler handler;
    final String version;
    final CheckVersionResult versionResult;
    final MainActivity activity;
    final UpdateManagerDialog dialog;

    NormalUpdateListener(UpdateManagerHandler handler, String version, CheckVersionResult versionResult, MainActivity activity,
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
        // The dialog closes only after the update service call has been made, and this dismiss
        // variant does not fail if the activity's state has already been saved.
        dialog.dismissAllowingStateLoss();
    }
}
