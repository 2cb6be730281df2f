/*
 * Receives TaskExecutor task events, and only the failure callback has any effect. A failed task
 * that is retryable is appended to the manager's mPausedTasks list under that list's lock. Every
 * other callback returns without acting.
 */
package com.ximalaya.ting.android.host.manager.record;

class DownloadTaskListener implements TaskExecutor.TaskListener {
    final DownloadManager manager;

    DownloadTaskListener(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNewTask(BaseDownloadTask task, boolean success) {
        // do nothing
    }

    @Override
    public void onTaskStart(BaseDownloadTask task) {
        // do nothing
    }

    @Override
    public void onTaskPause(BaseDownloadTask task) {
    }

    @Override
    public void onPauseAllTask() {
        // do nothing
    }

    @Override
    public void onTaskFaile(BaseDownloadTask task) {
        BaseDownloadTask downloadTask = (BaseDownloadTask) task;
        // A task whose retryable() returns false is not added to any list.
        if (downloadTask.retryable()) {
            // 下载失败后放入暂停任务列表里
            synchronized (manager.mPausedTasks) {
                manager.mPausedTasks.add(downloadTask);
            }
        }
    }

    @Override
    public void onTaskCancel(BaseDownloadTask task) {
        // do nothing
    }

    @Override
    public void onTaskComplete(BaseDownloadTask task) {
        BaseDownloadTask downloadTask = (BaseDownloadTask) task;
        // A null task returns early, and a non-null task has no further handling here either.
        if (downloadTask == null) {
            return;
        }
    }

    @Override
    public void onStartAllTask() {
        // do nothing
    }

    @Override
    public void onCacelAllTask() {
        // do nothing
    }

    @Override
    public void onTaskUpdate(BaseDownloadTask task) {
        // do nothing
    }
}
