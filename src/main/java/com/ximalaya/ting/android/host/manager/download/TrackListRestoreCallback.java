/*
 * Rebuilds the download queue from tracks read out of the database and creates separate audio and
 * video tasks for each track. Each part whose status is not -2 gets a task tagged with uid.
 * Successful parts (status 4) join the downloaded list, auto-paused parts restart when autoResume
 * is set, and the rest are queued and marked 2. Afterwards the owner's fetchDataBase flag is
 * cleared and event 5 is dispatched, and if asked, listeners are told the data is ready.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;

import java.util.List;

class TrackListRestoreCallback implements IDbDataCallBack<List<Track>> {
    final DownloadServiceImpl owner;
    final long uid;
    final boolean autoResume;
    final boolean notifyListeners;

    TrackListRestoreCallback(
            DownloadServiceImpl owner,
            long uid,
            boolean autoResume,
            boolean notifyListeners) {
        this.owner = owner;
        this.uid = uid;
        this.autoResume = autoResume;
        this.notifyListeners = notifyListeners;
    }

    @Override
    public void onResult(List<Track> tracks) {
        // A null or empty list only clears fetchDataBase, so no event is dispatched and no
        // listener is called.
        if (tracks != null && tracks.size() != 0) {
            for (Track track : tracks) {
                // For example, audio status 4 with video status -2 yields one downloaded audio
                // task and no video task.
                if (track.getDownloadStatus() != -2) {
                    BaseDownloadTask task = owner.createDownloadTask(track, false);
                    task.setUid(uid);
                    if (track.getDownloadStatus() != 4) { // Audio is not successful.
                        if (autoResume && track.isAutoPaused()) { // Resumable tasks that can be resumed.
                            task.setRunning(true);
                            // A part already at status 1 keeps that status, and any other status
                            // is reset to 0 before the restart.
                            if (track.getDownloadStatus() != 1) {
                                task.getTrack().setDownloadStatus(0);
                            }
                            track.setAutoPaused(false);
                            owner.taskManager.addTask(task, false);
                            owner.startTask(track);
                        } else {
                            owner.taskManager.addTask(task, false);
                            track.setDownloadStatus(2);
                        }
                    } else {
                        // Successful download tasks are added directly.
                        owner.taskManager.addDownloadedTask(task);
                    }
                }
                // The audio branch above clears the auto-paused flag, so when the audio part was
                // resumed this video part takes the else branch and is queued with status 2.
                // setVideo(true) stays set on the shared track.
                if (track.getVideoDownloadStatus() != -2) {
                    track.setVideo(true);
                    BaseDownloadTask task = owner.createDownloadTask(track, true);
                    task.setUid(uid);
                    if (track.getVideoDownloadStatus() != 4) { // Video is not successful.
                        if (autoResume && track.isAutoPaused()) { // Resumable tasks that can be resumed.
                            task.setRunning(true);
                            if (track.getVideoDownloadStatus() != 1) {
                                task.getTrack().setVideoDownloadStatus(0);
                            }
                            track.setAutoPaused(false);
                            owner.taskManager.addTask(task, false);
                            owner.startTask(track);
                        } else {
                            owner.taskManager.addTask(task, false);
                            track.setVideoDownloadStatus(2);
                        }
                    } else {
                        // Successful download tasks are added directly.
                        owner.taskManager.addDownloadedTask(task);
                    }
                }
            }
            owner.fetchDataBase = false;
            owner.dispatchDownloadEvent(5, null);
            if (notifyListeners) {
                for (IDownloadService.OnDataChangedListener listener : owner.dataChangeListeners) {
                    listener.onReady(true);
                }
            }
        } else {
            owner.fetchDataBase = false;
        }
    }
}
