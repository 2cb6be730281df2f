/*
 * Dialog callback that resumes one download task, fixed at construction, through the owner's task
 * manager when the dialog action runs.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ResumeTaskCallback implements DialogBuilder.DialogCallback {
    final DownloadServiceImpl owner;
    final BaseDownloadTask task;

    ResumeTaskCallback(DownloadServiceImpl owner, BaseDownloadTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onExecute() {
        owner.taskManager.resumeTask(task);
    }
}
