/*
 * Deletes all unfinished downloads in the background and reports through the optional callback: 1
 * after rows were deleted, -1 when there was nothing to delete or the delete returned -1. It stops
 * each task, deletes their rows by data id in one statement, then clears them from the pending
 * queue and manager.tasks before removing files.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.PureCache;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

/*
 * 删除未完成任务
 */
class RemoveUnfinishedTasksTask extends MyAsyncTask<Void, Void, Void> {
    final IDbDataCallBack callback;
    final DownloadTaskManager manager;
    
    RemoveUnfinishedTasksTask(DownloadTaskManager manager, IDbDataCallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Taken before removal so the image check at the end can compare the old downloading list
        // with what remains.
        List<BaseDownloadTask> downloadingTasks = manager.getAllDownloadingTask();
        List<BaseDownloadTask> tasks = manager.getUnfinishedTasks();

        StringBuilder sb = new StringBuilder();
        int size = tasks.size();
        if (size > 0) {
            for (BaseDownloadTask task : tasks) {
                task.setRunning(false);

                if (task.getTrack() != null) {
                    sb.append(task.getTrack().getDataId());
                    sb.append(",");
                }
            }
        } else {
            if (callback != null)
                callback.onResult(-1);
        }

        // Drops the trailing comma: ids 11 and 12 build "11,12," and become "11,12", giving dataid
        // in (11,12 ).
        int index = sb.lastIndexOf(",");
        if (index >= 0 && index < sb.length()) {
            sb.deleteCharAt(index);
        }

        int deleteNum = PureCache.deleteTracksWhere("dataid in (" + sb + " )", null);
        if (deleteNum > 0) {
            manager.pendingTaskQueue.removeAll(tasks);
            manager.tasks.removeAll(tasks);
            manager.downloadService.dispatchDownloadEvent(8, null);

            // The callback hears of success before the files are deleted.
            if (callback != null)
                callback.onResult(1);
            for (BaseDownloadTask task : tasks) {
                DownloadUtils.deleteDownloadedFile(task.getTrack());
            }
            manager.downloadService.checkUnUseImgAtRemoveList(downloadingTasks, manager.tasks);
        } else if (deleteNum == -1) {
            if (callback != null)
                callback.onResult(-1);
        }

        return null;
    }
}
