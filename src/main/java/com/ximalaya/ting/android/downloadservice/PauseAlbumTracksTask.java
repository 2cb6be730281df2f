/*
 * Pauses every download of one album off the main thread. It first drops that album's tasks from
 * the manager's pending queue so none start, then marks in-memory tasks with status 0 or 1 as
 * status 2 with the given auto-pause flag and removes all of the album's tasks from manager.tasks,
 * and finally writes the same change to the database. Event 5 is dispatched only when notifyEvent
 * is set.
 */
package com.ximalaya.ting.android.downloadservice;

import android.content.ContentValues;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.PureCache;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.Iterator;

class PauseAlbumTracksTask extends MyAsyncTask<Void, Void, Void> {
    final long albumId;
    final boolean autoPaused;
    final boolean notifyEvent;
    final DownloadTaskManager manager;
    
    PauseAlbumTracksTask(DownloadTaskManager manager, long albumId, boolean autoPaused, boolean notifyEvent) {
        this.manager = manager;
        this.albumId = albumId;
        this.autoPaused = autoPaused;
        this.notifyEvent = notifyEvent;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 删除等待队列任务
        for (Iterator<Runnable> iter = manager.pendingTaskQueue.iterator(); iter.hasNext();) {
            Runnable runnable = iter.next();
            // The queue holds plain Runnables; only download tasks are matched against the album.
            if (!(runnable instanceof BaseDownloadTask))
                continue;
            BaseDownloadTask task = (BaseDownloadTask) runnable;
            // The track's getUid value is compared with the album id here; tasks without a track
            // are kept.
            if (task.getTrack() != null && task.getTrack().getUid() == albumId) {
                iter.remove();
            }
        }
        for (BaseDownloadTask task : manager.tasks) {
            if (task != null && task.getTrack() != null) {
                Track track = task.getTrack();
                if (track.getUid() == albumId) {
                    if (task.getDownloadStatus() == 0
                            || task.getDownloadStatus() == 1) {
                        task.setRunning(false);
                        task.setDownloadStatus(2);
                        track.setAutoPaused(autoPaused);
                    }
                    // Every task of the album leaves manager.tasks whatever its status, not only
                    // the ones paused above.
                    manager.tasks.remove(task);
                }
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("isautopaused", autoPaused);
        contentValues.put("downloadstatus", 2);
        // Matches rows by status 0 or 1 and uid, so rows with other statuses keep their stored
        // flags.
        PureCache.updateTrackRows(
                contentValues,
                "(downloadstatus = ? or downloadstatus = ?) and uid = ?",
                new String[] { String.valueOf(0),
                        String.valueOf(1),
                        String.valueOf(albumId) });

        if(notifyEvent){
            manager.downloadService.dispatchDownloadEvent(5, null);
        }
        return null;
    }
}
