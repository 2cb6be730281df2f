/*
 * Shows the last crash text in a dialog over the top activity; it runs on the main thread after
 * CrashFileReaderTask posts it.
 */
package com.ximalaya.ting.android.common.lib.logger;

import android.app.Activity;
import android.app.AlertDialog;

import com.ximalaya.ting.android.framework.BaseApplication;

class LastCrashDialogTask implements Runnable {
    final CrashFileReaderTask reader;
    final String crashInfo;

    LastCrashDialogTask(CrashFileReaderTask reader, String crashInfo) {
        this.reader = reader;
        this.crashInfo = crashInfo;
    }

    public void run() {
        Activity topActivity = BaseApplication.getTopActivity();
        // Checked again here because the activity may finish between the background check and this
        // run; if none is alive, nothing is shown.
        if(topActivity != null && !topActivity.isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(topActivity).setMessage("last crash info : " + crashInfo).create();
            dialog.show();
        }

    }
}
