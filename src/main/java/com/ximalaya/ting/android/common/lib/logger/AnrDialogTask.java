/*
 * Runs on the main thread to show the watchdog's stall report in a dialog over the current top
 * activity, with a dismiss listener that resets the watchdog. If no live activity can host the
 * dialog, it stops the watchdog and drops the shared instance instead.
 */
package com.ximalaya.ting.android.common.lib.logger;

import android.app.Activity;
import android.app.AlertDialog;

import com.ximalaya.ting.android.framework.BaseApplication;

class AnrDialogTask implements Runnable {
    final AnrWatchdogThread owner;
    final String message;

    AnrDialogTask(AnrWatchdogThread owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        Activity topActivity = BaseApplication.getTopActivity();
        if(topActivity != null && !topActivity.isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(topActivity).setMessage(message).create();
            dialog.setOnDismissListener(new AnrDialogDismissListener(this));
            dialog.show();
        } else {
            // The run loop exits at its next check, and the nulled instance lets startWatch create
            // a fresh watchdog.
            owner.stopped = true;
            AnrWatchdogThread.instance = null;
        }
    }
}
