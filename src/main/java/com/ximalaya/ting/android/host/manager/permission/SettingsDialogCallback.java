/*
 * Opens the installed app's details page when the settings dialog's confirm button is pressed,
 * printing the stack trace of any exception instead of letting it propagate.
 */
package com.ximalaya.ting.android.host.manager.permission;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;

final class SettingsDialogCallback implements DialogBuilder.DialogCallback {

    final Activity activity;

    SettingsDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onExecute() {
        try {
            DeviceUtil.showInstalledAppDetails(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
