/*
 * Holds the download tasks and every operation on them: queueing one, many, or an already
 * downloaded task; starting, prioritising, pausing, resuming, restarting and deleting; and the
 * queries the download and album lists read. Most operations come in two forms, one taking a Track
 * and one taking a BaseDownloadTask. getCurrentExecutingTask and setCurrentExecutingTask share a
 * single current task. destroy ends the manager.
 */
package com.ximalaya.ting.android.downloadservice.base;

import com.ximalaya.ting.android.downloadservice.DownloadedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;

import java.util.List;

/**
 * Keeps the download tasks: adds, starts, pauses, resumes and deletes them, and answers what is
 * downloaded.
 */
public interface IDownloadTaskManager {

    IDownloadService getDownloadService();

    void addTask(BaseDownloadTask downLoadTask, boolean fromSync);

    void addTasks(List<BaseDownloadTask> downLoadList);

    void addDownloadedTask(BaseDownloadTask downloadTask);

    List<BaseDownloadTask> getTasks();

    List<BaseDownloadTask> getAllDownloadingTask();

    List<BaseDownloadTask> getFinishedTasks();

    List<BaseDownloadTask> getFinishedTasksByFileType(int downloadFileType);

    List<BaseDownloadTask> getUnfinishedTasks();

    BaseDownloadTask queryTaskFromCacheById(long id);

    BaseDownloadTask getCurrentExecutingTask();

    void setCurrentExecutingTask(BaseDownloadTask task);

    List<DownloadedAlbum> getDownLoadedAlbumList();

    List<Track> getDownloadedTrackListInAlbum(long albumId);

    List<Track> getDownloadedTrackListInAlbumSorted(long albumId);

    List<Track> getSortedDownloadedTrack();

    List<Track> getSortedDownloadedFreeTrack();

    int getDownloadStatus(Track track);

    long getDownloadedFileSize();

    String getDownloadSavePath(Track track);

    void resetDownloadSavePath(Track track);

    boolean hasUnFinishDownload();

    boolean isAddToDownload(Track track);

    boolean isDownloaded(Track track);

    boolean isDownloadedAndFileExist(Track track);

    void startTask(Track track);

    void startTask(BaseDownloadTask task);

    void priorityTask(Track track);

    void priorityTask(BaseDownloadTask task);

    void pauseTask(Track track);

    void pauseTask(BaseDownloadTask task);

    /**
     * needAutoPaused is the flag BaseDownloadTask.setAutoPaused records, which lets
     * resumeAllTask(true) later bring back only the tasks paused this way.
     */
    void pauseAllTask(boolean needAutoPaused, boolean isChangeOperateStatus);

    /**
     * The uid form matches tasks against BaseDownloadTask.getUid, which ties each task to a user.
     */
    void pauseAllTaskWithUid(boolean needAutoPaused, boolean isChangeOperateStatus, long uid);

    void resumeTask(Track track);

    void resumeTask(BaseDownloadTask task);

    void resumeAllTask();

    /**
     * With true, only tasks carrying the auto-paused flag are resumed; resumeAllTask() takes no
     * such choice.
     */
    void resumeAllTask(boolean resumeOnlyAutoPausedTask);

    void restartTask(Track track);

    void deleteTask(Track track);

    void deleteDownloadTask(BaseDownloadTask task);

    void deleteDownloadingTask(Track track);

    void deleteDownloadedTasks(Track track);

    void deleteDownloadedTasks(List<Track> tracks);

    void deleteAllDownloadedTask();

    /**
     * The only deletion here that answers back: its Integer result arrives through the
     * IDbDataCallBack rather than as a return value.
     */
    void deleteAllDownloadingTask(IDbDataCallBack<Integer> listener);

    void deleteAllTask();

    void removeAllTrackListInAlbum(long albumId);

    void updateFavorState(long trackId, boolean isFavor, boolean toast);

    /**
     * Called last; no other method of the manager is meant to be used after it.
     */
    void destroy();
}
