/*
 * Dialog callback that either moves a task ahead with the task manager's priorityTask or starts it
 * through the owning service. The priority flag given at construction decides which.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class StartOrPriorityTaskCallback implements DialogBuilder.DialogCallback {
    final DownloadServiceImpl owner;
    final boolean priority;
    final BaseDownloadTask task;

    StartOrPriorityTaskCallback(DownloadServiceImpl owner, boolean priority, BaseDownloadTask task) {
        this.owner = owner;
        this.priority = priority;
        this.task = task;
    }

    @Override
    public void onExecute() {
        if (priority) {
            owner.taskManager.priorityTask(task);
        } else {
            owner.startTask(task);
        }
    }
}
