/*
 * Deletes all finished downloads of one album in the background. The database rows go first, and
 * only when rows were deleted are the tasks dropped from memory, event 8 sent, playback of the
 * album stopped, the files removed and unused images checked. A result of -1 shows a
 * delete-failure tip, and 0 does nothing.
 */
package com.ximalaya.ting.android.downloadservice;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.DownLoadTipsMsg;
import com.ximalaya.ting.android.downloadservice.database.PureCache;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

class RemoveAlbumTasksTask extends MyAsyncTask<Void, Void, Void> {
    final long albumId;
    final DownloadTaskManager manager;

    RemoveAlbumTasksTask(DownloadTaskManager manager, long albumId) {
        this.manager = manager;
        this.albumId = albumId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        List<BaseDownloadTask> tasks = manager.getFinishedTasksOfAlbum(albumId);

        // No finished tasks means nothing is deleted and no event is sent.
        if (tasks == null || tasks.size() == 0) return null;

        int deleteNum = PureCache.deleteAlbumTracks(albumId, 4);

        if (deleteNum > 0) {
            manager.tasks.removeAll(tasks);
            manager.downloadService.dispatchDownloadEvent(8, null);
            manager.stopPlayingAlbum(albumId, false);
            // Null entries are skipped so one missing task does not stop the other files from
            // being deleted.
            for (int i = 0; i < tasks.size(); i++) {
                BaseDownloadTask task = tasks.get(i);
                if (task != null)
                    DownloadUtils.deleteDownloadedFile(task.getTrack());
            }
            manager.downloadService.checkUnUseImgAtRemoveAlbumOrRemoveAll(tasks);
        } else if (deleteNum == -1) {
            manager.downloadService.showErrorTips(new DownLoadTipsMsg(16,
                    "删除失败", true,true));
        }
        return null;
    }
}
