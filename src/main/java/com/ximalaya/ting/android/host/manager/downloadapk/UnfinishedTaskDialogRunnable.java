/*
 * Shows a dialog on the current top activity that asks whether to continue unfinished app download
 * tasks. Both handlers read this runnable's fields: ContinueDownloadHandler restarts the tasks,
 * and ClearDownloadHistoryHandler removes the saved history and the downloaded directories.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import java.util.List;

class UnfinishedTaskDialogRunnable implements Runnable {
    final Context context;
    final DownloadServiceManage serviceManager;

    final List tasks;

    UnfinishedTaskDialogRunnable(DownloadServiceManage downloadServiceManage, List list, Context context) {
        this.serviceManager = downloadServiceManage;
        this.tasks = list;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The prompt asks the user whether to continue the unfinished app download tasks.
            Router.getMainActionRouter().getFunctionAction().newAdAppDownloadRemindDialog(
                    BaseApplication.getTopActivity(), "有未完成的下载应用任务是否继续?",
                    new ContinueDownloadHandler(this), new ClearDownloadHistoryHandler(this)
            ).show();
        } catch (Exception e) {
            // Any exception from routing or from building the dialog is only logged, and no dialog
            // is shown.
            e.printStackTrace();
        }
    }
}
