/*
 * Clears every unfinished download in the background. It marks each of the manager's unfinished
 * tasks as not running, then deletes every track row whose download status is not 4. If any row
 * was deleted, it drops those tasks from the manager's pending queue and task list, dispatches
 * event 8, deletes each task's file, and asks the service to check images against the remaining
 * tasks.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

class ClearUnfinishedTasksTask extends MyAsyncTask<Void, Void, Void> {
    final DownloadTaskManager manager;

    ClearUnfinishedTasksTask(final DownloadTaskManager demanager) {
        super();
        this.manager = demanager;
    }

    @Override
    protected Void doInBackground(final Void... array) {
        final List<BaseDownloadTask> unfinishedTasks = this.manager.getUnfinishedTasks();
        // A null or empty list ends the work at once: nothing is deleted and no event fires.
        if (unfinishedTasks != null && unfinishedTasks.size() != 0) {
            for (final BaseDownloadTask task : unfinishedTasks) {
                task.setRunning(false);
            }
            // The lists, the event and the files change only when the delete reports at least one
            // removed row.
            if (DatabaseUtils2.deleteTracksWhere("downloadstatus <> ?", new String[]{String.valueOf(4)}) > 0) {
                this.manager.pendingTaskQueue.removeAll(unfinishedTasks);
                this.manager.tasks.removeAll(unfinishedTasks);
                this.manager.downloadService.dispatchDownloadEvent(8, null);
                for (final BaseDownloadTask task : unfinishedTasks) {
                    DownloadUtils.deleteDownloadedFile(task.getTrack());
                }
                // This runs after the unfinished tasks have left tasks, so the check sees the
                // reduced list.
                this.manager.downloadService.checkUnUseImgAtRemoveList(this.manager.getAllDownloadingTask(), this.manager.tasks);
            }
        }
        return null;
    }
}
