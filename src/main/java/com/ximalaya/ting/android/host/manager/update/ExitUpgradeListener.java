/*
 * Handles the exit button of the forced-upgrade dialog. It dismisses the dialog, exits through
 * AppExitHelper, then finishes the activity.
 */
package com.ximalaya.ting.android.host.manager.update;

import android.content.DialogInterface;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.app.AppExitHelper;

/**
 * "退出" on the forced update's progress: the app closes instead of waiting.
 */
class ExitUpgradeListener implements DialogInterface.OnClickListener {
    final UpdateManagerHandler handler;
    final MainActivity activity;

    ExitUpgradeListener(UpdateManagerHandler handler, MainActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, before the activity that hosts it finishes.
        dialog.dismiss();
        AppExitHelper.exitApp(activity);
        activity.finish();
    }
}
