/*
 * Runs in the background to find the newest file in the error folder under the given log directory
 * and read it. A crash written within the last hour is posted to the main-thread handler as a
 * LastCrashDialogTask, provided a live top activity exists. An older crash is only logged.
 */
package com.ximalaya.ting.android.common.lib.logger;

import android.app.Activity;
import android.os.Handler;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

final class CrashFileReaderTask implements Runnable {
    final String logDir;
    final Handler handler;

    CrashFileReaderTask(String logDir, Handler handler) {
        this.logDir = logDir;
        this.handler = handler;
    }

    public void run() {
        File errorSavedDir = new File(this.logDir, "error");
        if (errorSavedDir.exists()) {
            File[] files = errorSavedDir.listFiles();
            if (files != null && files.length > 0) {
                // Starts from the first entry and keeps whichever file has the latest modification
                // time; on a tie, the earlier entry stays.
                File latestFile = files[0];

                for (File file : files) {
                    if (file.lastModified() > latestFile.lastModified()) {
                        latestFile = file;
                    }
                }
                // Example: a file modified 90 minutes ago gives 5,400,000 ms, which is above the
                // limit, so it is only logged.
                long elapsed = System.currentTimeMillis() - latestFile.lastModified();
                String crashInfo = FileUtil.readStrFromFile(latestFile.getAbsolutePath());
                // crashes older than one hour are only logged
                if (elapsed > 3600000L) {
                    XmLogger2.error(AnrWatchdogThread.TAG,"xm last crash: \n " + crashInfo);
                } else {
                    Activity topActivity = BaseApplication.getTopActivity();
                    if (topActivity != null && !topActivity.isFinishing()) {
                        this.handler.post(new LastCrashDialogTask(this, crashInfo));
                    }
                }
            }

        }
    }
}
