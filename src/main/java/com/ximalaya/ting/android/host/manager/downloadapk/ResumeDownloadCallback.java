/*
 * A dialog callback that, when executed, restarts the download tasks it was given through
 * DownloadServiceManage.startTaskList.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

import java.util.List;

class ResumeDownloadCallback implements DialogBuilder.DialogCallback {
    final DownloadServiceManage serviceManager;

    /**
     * A raw List handed unchanged to startTaskList; its elements are not checked here.
     */
    final List tasks;

    ResumeDownloadCallback(DownloadServiceManage downloadServiceManage, List list) {
        this.serviceManager = downloadServiceManage;
        this.tasks = list;
    }

    @Override
    public void onExecute() {
        this.serviceManager.startTaskList(this.tasks);
    }
}
