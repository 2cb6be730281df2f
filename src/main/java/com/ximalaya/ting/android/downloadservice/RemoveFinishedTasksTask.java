/*
 * Deletes every finished download in the background, in the same order as the per-album removal:
 * database rows with status 4 first, then, only if any were deleted, memory, event 8, playback
 * stop, files and unused images. A failed delete is silent here.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.PureCache;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

/*
 * 用于删除下载完成的任务
 */
class RemoveFinishedTasksTask extends MyAsyncTask<Void, Void, Void> {
    final DownloadTaskManager manager;
    
    RemoveFinishedTasksTask(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        List<BaseDownloadTask> finishedTasks = manager.getFinishedTasks();

        if (finishedTasks == null || finishedTasks.size() == 0) return null;

        int deleteNum = PureCache.deleteTracksWhere("downloadstatus = ?",
                new String[] { String.valueOf(4) });

        if (deleteNum > 0) {
            manager.tasks.removeAll(finishedTasks);
            manager.downloadService.dispatchDownloadEvent(8, null);
            // Called with -1 and true instead of an album id and false, unlike the per-album
            // removal.
            manager.stopPlayingAlbum(-1L, true);
            for (BaseDownloadTask task : finishedTasks) {
                DownloadUtils.deleteDownloadedFile(task.getTrack());
            }
            manager.downloadService.checkUnUseImgAtRemoveAlbumOrRemoveAll(finishedTasks);
        }

        return null;
    }
}
