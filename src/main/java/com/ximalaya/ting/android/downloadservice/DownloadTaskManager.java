/*
 * Keeps the in-memory list of download tasks, decides which of them are queued for the download
 * scheduler, and keeps the database, the files on disk and the service's listeners in step with
 * that list. Add, start, priority and pause calls change task state and the shared pending queue
 * directly, while bulk pause or resume goes through a one-thread executor and bulk deletes go
 * through separate async task classes. Most lookups go through findTask, which matches a track by
 * data id among file-type-1 tasks only. Status codes are compared as plain integers, and the
 * finished-task helpers select status 4.
 */
package com.ximalaya.ting.android.downloadservice;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.DownLoadTipsMsg;
import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadTaskManager implements IDownloadTaskManager {
    private static final String TAG = "DownloadTaskManager";
    // 等待队列
    BlockingQueue<Runnable> pendingTaskQueue = new LinkedBlockingDeque<>();
    //所有的下载任务
    CopyOnWriteArrayList<BaseDownloadTask> tasks = new CopyOnWriteArrayList<>();
    // 线程池执行器，用来暂停或恢复所有任务
    private LinkedBlockingQueue<Runnable> executorQueue = new LinkedBlockingQueue<>();

    /**
     * One core and one maximum thread, so pause-all and resume-all runnables run one at a time in
     * the order they were submitted.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30,
            TimeUnit.SECONDS, executorQueue, new DownloadTaskManagerThreadFactory(this));
    // 队列的执行器，用来调度下载任务
    DownloadThreadPool scheduler;
    // 当前正在下载的任务
    private BaseDownloadTask currentTask;

    IDownloadService downloadService;

    public DownloadTaskManager(IDownloadService downloadService) {
        scheduler = new DownloadThreadPool(pendingTaskQueue);
        this.downloadService = downloadService;
        // Allowing the core thread to time out lets the single executor thread end after 30 idle
        // seconds instead of staying alive for the manager's lifetime.
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void addDownloadedTask(BaseDownloadTask downloadTask) {
        addTaskToList(downloadTask);
    }

    @Override
    public synchronized void addTask(BaseDownloadTask downLoadTask, boolean fromSync) {
        if (downLoadTask == null || downLoadTask.getTrack() == null) {
            return;
        }

        if (tasks.contains(downLoadTask)) { //任务已经存在
            return;
        }

        // The task ends with status 2. Before that, the track gets the task's uid and the current
        // time as its creation stamp.
        downLoadTask.setDownloadStatus(-1);

        downLoadTask.getTrack().setUid(downLoadTask.getUid());
        downLoadTask.getTrack().setDownloadCreated(System.currentTimeMillis());
        downLoadTask.setDownloadStatus(2);

        // With fromSync false the task only joins the list. With true, observers are notified,
        // event 3 is sent and the track is saved asynchronously, and AddTaskCallback receives the
        // result.
        if (!fromSync) {
            addTaskToList(downLoadTask);
        } else {
            downloadService.notifyContentObserver();
            addTaskToList(downLoadTask);
            // 分派事件
            downloadService.dispatchDownloadEvent(3, downLoadTask);

            //保存至数据库
            DatabaseUtils2.saveTrackAsync(downLoadTask.getTrack(), new AddTaskCallback(this, downLoadTask));
        }
    }

    @Override
    public synchronized void addTasks(List<BaseDownloadTask> downLoadList) {
        List<Track> tracks = new LinkedList<>();
        for (BaseDownloadTask task : downLoadList) {
            if (tasks.contains(task)) {//任务已经存在
                continue;
            }
            task.setDownloadStatus(-1);
            task.getTrack().setUid(task.getUid());
            task.getTrack().setDownloadCreated(System.currentTimeMillis());
            task.setDownloadStatus(2);
            tracks.add(task.getTrack());
            downloadService.notifyContentObserver();
            addTaskToList(task);
            // 分派事件
            downloadService.dispatchDownloadEvent(
                    3, task);
        }

        //保存至数据库
        DatabaseUtils2.saveTrackListAsync(tracks, new BatchAddCallback(this));
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public synchronized void deleteAllDownloadedTask() {
        // Each bulk delete only starts an async task object built with this manager; the work runs
        // after the call returns.
        new RemoveFinishedTasksTask(this).myexec();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public synchronized void deleteAllDownloadingTask(final IDbDataCallBack<Integer> listener) {
        new RemoveUnfinishedTasksTask(this, listener).myexec();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public synchronized void deleteAllTask() {
        new ClearUnfinishedTasksTask(this).myexec();
    }

    @Override
    public void deleteDownloadTask(BaseDownloadTask task) {
        // Not synchronized, unlike most other mutators here.
        if (task == null || !tasks.contains(task)) {
            return;
        }

        // Running is cleared before the record and file are removed, so a worker holding this task
        // can see the stop request.
        task.setRunning(false);

        // The queue, the list, the events and the unused-image check change only if the task
        // reports that its record and file were deleted.
        if (task.deleteDatabaseRecordAndFile()) {
            // 移除队列
            pendingTaskQueue.remove(task);
            tasks.remove(task);
            downloadService.notifyContentObserver();
            downloadService.dispatchDownloadEvent(5, task);
            downloadService.dispatchDownloadEvent(6, task);
            downloadService.dispatchDownloadEvent(8, task);
            downloadService.checkUnUseImgAtRemoveOneTrack(task.getTrack(), tasks);
        }
    }

    @Override
    public synchronized void deleteDownloadedTasks(Track track) {
        BaseDownloadTask task = findTask(track);
        if (task == null) {
            return;
        }
        // The task leaves the in-memory list before the database delete, so it is gone from memory
        // even when deleteTrack removes no rows; the file, events and image check follow only when
        // at least one row was removed.
        tasks.remove(task);

        if (DatabaseUtils2.deleteTrack(track) > 0) {
            DownloadUtils.deleteDownloadedFile(track);
            downloadService.notifyContentObserver();
            downloadService.dispatchDownloadEvent(5, task);
            downloadService.dispatchDownloadEvent(8, task);
            downloadService.checkUnUseImgAtRemoveOneTrack(task.getTrack(), tasks);
        }
    }

    @Override
    public synchronized void deleteDownloadingTask(Track track) {
        BaseDownloadTask task = findTask(track);
        if (task == null) {
            return;
        }

        // 设置状态 不进行继续下载
        task.setRunning(false);
        // 删除DB
        if (DatabaseUtils2.deleteTrack(track) > 0) {
            // Queue and list removal happen only after a successful database delete. If no row is
            // removed, the task stays listed with running set to false.
            pendingTaskQueue.remove(task);
            // 移除内存
            tasks.remove(task);
            DownloadUtils.deleteDownloadedFile(track);// 删除文件
            downloadService.notifyContentObserver();
            downloadService.dispatchDownloadEvent(5, task);
            downloadService.dispatchDownloadEvent(6, task);
            downloadService.dispatchDownloadEvent(8, task);
            downloadService.checkUnUseImgAtRemoveOneTrack(task.getTrack(), tasks);
        }
    }

    @Override
    public synchronized void deleteTask(Track track) {
        BaseDownloadTask task = findTask(track);

        if (task == null) {
            return;
        }

        // 设置状态 不进行继续下载
        task.setRunning(false);
        // 删除DB
        if (DatabaseUtils2.deleteTrack(track) > 0) {
            pendingTaskQueue.remove(task);
            // 移除内存
            tasks.remove(task);
            DownloadUtils.deleteDownloadedFile(track);// 删除文件
            downloadService.notifyContentObserver();
            downloadService.dispatchDownloadEvent(
                    5, task);
            downloadService.dispatchDownloadEvent(6, task);
            downloadService.dispatchDownloadEvent(8, task);
        } else {
            downloadService.showErrorTips(new DownLoadTipsMsg(
                    16, "删除下载失败！", true, true));
        }
    }

    @Override
    public void destroy() {
        // pauseAllTask only queues the pause work on the executor and returns, so the scheduler
        // shutdown and list clear below can happen before that work runs.
        pauseAllTask(false, true);
        scheduler.shutdown();

        tasks.clear();
        // Assigned directly because setCurrentExecutingTask would keep a current task whose status
        // is 1.
        currentTask = null;
    }

    @Override
    public synchronized List<BaseDownloadTask> getAllDownloadingTask() {
        List<BaseDownloadTask> taskList = new ArrayList<>();
        for (BaseDownloadTask task : tasks) {
            if (task.getDownloadStatus() != 1) {
                continue;
            }
            taskList.add(task);
        }
        return taskList;
    }

    @Override
    public BaseDownloadTask getCurrentExecutingTask() {
        return currentTask;
    }

    @Override
    public List<DownloadedAlbum> getDownLoadedAlbumList() {
        List<DownloadedAlbum> downloadedAlbumList = new ArrayList<DownloadedAlbum>();
        // Groups tasks with status 4 into one entry per album id, in the order set by
        // CreatedTimeComparator. If the sort throws, the exception is printed and the loop uses
        // whatever order the list was left in.
        List<BaseDownloadTask> finishedTasks = getFinishedTasks();
        try {
            Collections.sort(finishedTasks, new CreatedTimeComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (BaseDownloadTask task : finishedTasks) {
            // Tasks without a track or album are skipped and do not count toward any album.
            if (task == null || task.getTrack() == null
                    || task.getTrack().getAlbum() == null) {
                continue;
            }

            int maybeIndex = DownloadUtils.indexOfAlbum(
                    downloadedAlbumList, task.getTrack().getAlbum().getAlbumId());
            // The first task of an album creates its entry with a count of 1; each later task adds
            // 1 and passes its serialize status on. For example, two tasks of album 10 and one of
            // album 20 give two entries with counts 2 and 1.
            if (maybeIndex == -1) {
                DownloadedAlbum downloadedAlbum = new DownloadedAlbum();
                downloadedAlbum.setAlbum(task.getTrack().getAlbum());
                downloadedAlbum.setDownloadTrackCount(1);
                downloadedAlbum.setDownloadComplete(task.getTrack().isPaid());
                downloadedAlbum.setPaused(task.getTrack().isVipFree());
                downloadedAlbum.setTotalCount(task.getTrack().getVipFreeType());
                if (task.getTrack().getAnnouncer() != null) {
                    downloadedAlbum.setSavePath(task.getTrack().getAnnouncer().getNickname());
                }
                downloadedAlbumList.add(downloadedAlbum);
            } else {
                DownloadedAlbum downloadedAlbum = downloadedAlbumList
                        .get(maybeIndex);
                downloadedAlbum.setDownloadTrackCount(downloadedAlbum
                        .getDownloadTrackCount() + 1);
                downloadedAlbum.updateAlbumSerializeStatus(task.getTrack().getAlbum()
                        .getSerializeStatus());
            }
        }
        return downloadedAlbumList;
    }

    @Override
    @Nullable
    public String getDownloadSavePath(Track track) {
        if (track == null) {
            return null;
        }

        // Scans every task with status 4, whatever its file type, and returns the first stored
        // path for the same data id that is non-empty and points to an existing file. Null is
        // returned when nothing matches or the track is null.
        for (BaseDownloadTask task : getFinishedTasks()) {
            if (task.getTrack().getDataId() == track.getDataId()
                    && !TextUtils.isEmpty(task.getTrack().getDownloadedSaveFilePath())
                    && new File(task.getTrack().getDownloadedSaveFilePath()).exists()) {
                return task.getTrack().getDownloadedSaveFilePath();
            }
        }
        return null;
    }

    @Override
    public IDownloadService getDownloadService() {
        return downloadService;
    }

    @Override
    public int getDownloadStatus(Track track) {
        // Reads the status stored on the task's track, not on the task. It returns -1 when
        // findTask finds no file-type-1 task with this data id.
        BaseDownloadTask task = findTask(track);
        if (task != null && task.getTrack() != null) {
            return task.getTrack().getDownloadStatus();
        }
        return -1;
    }

    @Override
    public synchronized long getDownloadedFileSize() {
        long length = 0;
        // Adds up the downloaded size of every task, whatever its status.
        for (BaseDownloadTask task : tasks) {
            if (task != null) {
                length += task.getDownloadedSize();
            }
        }
        return length;
    }

    @Override
    public List<Track> getDownloadedTrackListInAlbum(long albumId) {
        List<Track> tracks = new ArrayList<Track>();
        // Only tasks with status 4 and file type 1 are considered, and tracks are kept when their
        // album id matches.
        List<BaseDownloadTask> finishedTasks = getFinishedTasksByFileType(1);
        for (BaseDownloadTask task : finishedTasks) {
            if (task != null && task.getTrack() != null && task.getTrack().getAlbum() != null
                    && (task.getTrack().getAlbum().getAlbumId() == albumId)) {
                tracks.add(task.getTrack());
            }
        }
        return tracks;
    }

    @Override
    public List<Track> getDownloadedTrackListInAlbumSorted(long albumId) {
        List<Track> downloadedTrackList = getDownloadedTrackListInAlbum(albumId);
        boolean isPresetSort = false;
        // If even one track has an album order position above 0, the whole list is sorted by album
        // order position. For example, positions 0, 0 and 3 choose that comparator, while all
        // zeros fall back to track order number.
        for (Track track : downloadedTrackList) {
            if (track.getOrderPositionInAlbum() > 0) {
                isPresetSort = true;  //说明用户进行了预设的排序
                break;
            }
        }
        try {
            if (isPresetSort) {
                Collections.sort(downloadedTrackList, new AlbumOrderPositionComparator(this));
            } else {
                Collections.sort(downloadedTrackList, new TrackOrderNumComparator(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return downloadedTrackList;
    }

    @Override
    public synchronized List<BaseDownloadTask> getFinishedTasks() {
        List<BaseDownloadTask> taskList = new ArrayList<BaseDownloadTask>();
        for (BaseDownloadTask task : tasks) {
            // Status 4 is the only value selected. Several queries and the bulk-delete helpers
            // build on this method.
            if (task.getDownloadStatus() != 4) {
                continue;
            }
            taskList.add(task);
        }

        return taskList;
    }

    /**
     * 获取指定类型的已完成任务
     */
    @Override
    public List<BaseDownloadTask> getFinishedTasksByFileType(int downloadFileType) {
        // Same selection as getFinishedTasks with a file-type match added. This method is not
        // synchronized and relies on the list's snapshot iteration.
        List<BaseDownloadTask> taskList = new ArrayList<>();
        for (BaseDownloadTask task : tasks) {
            if (task.getDownloadStatus() != 4) {
                continue;
            }
            if (task.getDownloadFileType() != downloadFileType) {
                continue;
            }
            taskList.add(task);
        }
        return taskList;
    }

    @Override
    public synchronized List<Track> getSortedDownloadedFreeTrack() {
        List<Track> tracks = new ArrayList<>();
        for (BaseDownloadTask task : getFinishedTasks()) {
            // Tracks marked as paid are left out, along with tracks that have no album.
            if (task == null || task.getTrack() == null ||
                    task.getTrack().getAlbum() == null || task.getTrack().isPaid()) {
                continue;
            }
            tracks.add(task.getTrack());
        }
        try {
            Collections.sort(tracks, new TrackOrderPositionComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tracks;
    }

    @Override
    public synchronized List<Track> getSortedDownloadedTrack() {
        // Sets a process-wide system property on every call, before sorting.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        List<Track> trackList = new ArrayList<Track>();
        List<BaseDownloadTask> finishedTasks = getFinishedTasksByFileType(1);
        for (BaseDownloadTask task : finishedTasks) {
            if (task == null || task.getTrack() == null ||
                    task.getTrack().getAlbum() == null) {
                continue;
            }
            trackList.add(task.getTrack());
        }
        try {
            Collections.sort(trackList, new TrackOrderPositionCopyComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trackList;
    }

    @Override
    public synchronized List<BaseDownloadTask> getUnfinishedTasks() {
        List<BaseDownloadTask> taskList = new ArrayList<BaseDownloadTask>();
        for (BaseDownloadTask task : tasks) {
            int downloadStatus = task.getDownloadStatus();
            // Statuses -1 through 3 are kept; any other value is skipped.
            if (downloadStatus != -1 &&
                    downloadStatus != 0 &&
                    downloadStatus != 1 &&
                    downloadStatus != 2 &&
                    downloadStatus != 3) {
                continue;
            }
            taskList.add(task);
        }
        return taskList;
    }

    @Override
    public synchronized boolean hasUnFinishDownload() {
        for (BaseDownloadTask task : tasks) {
            int downloadStatus = task.getDownloadStatus();
            // Only statuses 0 and 1 count here, a narrower set than getUnfinishedTasks uses.
            if (downloadStatus != 1 &&
                    downloadStatus != 0) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean isAddToDownload(Track track) {
        return findTask(track) != null;
    }

    @Override
    public boolean isDownloaded(Track track) {
        // findTask matches only file-type-1 tasks by data id. The task's status is not checked,
        // only that its stored path points to an existing file.
        if (track == null) return false;
        BaseDownloadTask task = findTask(track);
        if (task != null) {
            String savePath = task.getTrack().getDownloadedSaveFilePath();
            if(!TextUtils.isEmpty(savePath) && new File(savePath).exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDownloadedAndFileExist(Track track) {
        if (track == null) return false;
        // The track's own path is tried first, then the first path from getDownloadSavePath.
        String savePath = track.getDownloadedSaveFilePath();
        if (TextUtils.isEmpty(savePath)) {
            savePath = getDownloadSavePath(track);
        }
        if (TextUtils.isEmpty(savePath)) {
            return false;
        }
        // 下载完成且文件存在才算已下载
        if (4 == getDownloadStatus(track)) {
            try {
                if (new File(savePath).exists()) {
                    track.setDownloadedSaveFilePath(savePath);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public synchronized void pauseAllTask(boolean needAutoPaused, boolean isChangeOperateStatus) {
        XmLogger2.logInfo(TAG, "MyAsyncTask pause pauseAllTask");
        // Clearing the executor's queue drops pause or resume runnables that have not started yet,
        // so only this newest request waits behind any runnable already running.
        executorQueue.clear();
        executor.execute(new PauseTasksRunnable(this, isChangeOperateStatus, needAutoPaused));
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void pauseAllTaskWithUid(boolean needAutoPaused, boolean isChangeOperateStatus, final long uid) {
        XmLogger2.logInfo(TAG, "MyAsyncTask pause pauseAllTaskWithUid");
        // Unlike pauseAllTask, this does not use the executor or clear its queue.
        new PauseAlbumTracksTask(this, uid, isChangeOperateStatus, needAutoPaused).myexec();
    }

    @Override
    public synchronized void pauseTask(Track track) {
        BaseDownloadTask task = findTask(track);
        if (task == null) {
            return;
        }
        pauseTask(task);
    }

    @Override
    public synchronized void priorityTask(Track track) {
        // track is dereferenced for logging before any null check, and a task that is not found
        // reaches the overload as null and is ignored there.
        XmLogger2.log(TAG, "priorityTask  " + track.getTrackTitle() + " status " + track.getDownloadStatus());
        priorityTask(findTask(track));
    }

    @Override
    @Nullable
    public synchronized BaseDownloadTask queryTaskFromCacheById(long id) {
        // Only tasks with file type 1 can match, and the first one with the data id is returned.
        for (BaseDownloadTask task : tasks) {
            if (task.getDownloadFileType() != 1) {
                continue;
            }
            if (task.getTrack().getDataId() == id) {
                return task;
            }
        }
        return null;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public synchronized void removeAllTrackListInAlbum(long album_Id) {
        new RemoveAlbumTasksTask(this, album_Id).myexec();
    }

    @Override
    public synchronized void resetDownloadSavePath(Track track) {
        if (track == null) {
            return;
        }
        BaseDownloadTask task = findTask(track);
        // The saved path is cleared only when a file-type-1 task and its track are found;
        // otherwise nothing changes.
        if (task != null && task.getTrack() != null) {
        } else {
            return;
        }
        task.getTrack().setDownloadedSaveFilePath("");
    }

    @Override
    public synchronized void restartTask(Track track) {
        // Restart and resume by track hand the track to the service's startTask and do not call
        // this class's startTask.
        downloadService.startTask(track);
    }

    @Override
    public synchronized void resumeAllTask() {
        resumeAllTask(false);
    }

    @Override
    public synchronized void resumeTask(Track track) {
        XmLogger2.log(TAG, "resumeTask  " + track.getTrackTitle() + " status " + track.getDownloadStatus());
        downloadService.startTask(track);
    }

    @Override
    public synchronized void setCurrentExecutingTask(BaseDownloadTask task) {
        // While the current task has status 1 the request is ignored, even when the new value is
        // null. Callers that want to replace it first move the old task to another status, as
        // priorityTask does.
        if (currentTask != null
                && currentTask.getDownloadStatus() == 1) {
            return;
        }
        currentTask = task;
    }

    @Override
    public synchronized void startTask(Track track) {
        BaseDownloadTask task = findTask(track);
        if (task == null) {
            return;
        }
        startTask(task);
    }

    @Override
    public void updateFavorState(long trackId,boolean isFavor,boolean toast) {
        List<BaseDownloadTask> finishedTasks = getFinishedTasks();
        BaseDownloadTask task;

        for (BaseDownloadTask downLoadTask : finishedTasks) {

            task = downLoadTask;

            // Only tasks with status 4 are searched, and those without a track or album are
            // skipped. The search stops at the first data-id match, whose track gets the like flag
            // and a database update. Event 5 is sent only when toast is true.
            if (task == null || task.getTrack() == null || task.getTrack().getAlbum() == null)
                continue;
            if (task.getTrack().getDataId() == trackId) {
                task.getTrack().setLike(isFavor);
                if (toast)
                    downloadService.dispatchDownloadEvent(5, task);
                DatabaseUtils2.updateTrack(task.getTrack());
                break;
            }

        }
    }

    @Override
    public CopyOnWriteArrayList<BaseDownloadTask> getTasks() {
        // Returns the live list, not a copy, so changes by the caller reach this manager's state
        // directly.
        return tasks;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public synchronized void resumeAllTask(boolean resumeOnlyAutoPausedTask) {
        // With no network an error tip is shown and nothing is queued. Otherwise pending executor
        // work is dropped as in pauseAllTask before the resume runnable is queued.
        if (NetworkType.getNetworkType4(downloadService.getContext()) == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            downloadService.showErrorTips(new DownLoadTipsMsg(16, "没有网络", true, true));
            return;
        }
        executorQueue.clear();
        executor.execute(new ResumeTasksRunnable(this, resumeOnlyAutoPausedTask));
    }

    @Override
    public void resumeTask(BaseDownloadTask task) {
        XmLogger2.log(TAG, "resumeTask  " + task.getTaskTitle() + " status " + task.getDownloadStatus());
        downloadService.startTask(task);
    }

    @Override
    public void pauseTask(BaseDownloadTask task) {
        // Tasks not in the list are ignored. Status 2 is set before setCurrentExecutingTask(null),
        // so a paused task that was current with status 1 no longer blocks the reset.
        if (task == null || !tasks.contains(task)) {
            return;
        }
        XmLogger2.log(TAG, "pauseTask  " + task.getTaskTitle() + " status " + task.getDownloadStatus());
        task.setRunning(false);
        task.setDownloadStatus(2);
        task.setAutoPaused(false);
        setCurrentExecutingTask(null);

    }

    @Override
    public void priorityTask(BaseDownloadTask task) {
        if (task == null || !tasks.contains(task)) {
            return;
        }
        XmLogger2.log(TAG, "priorityTask  " + task.getTaskTitle() + " status " + task.getDownloadStatus());

        if (NetworkType.getNetworkType4(downloadService.getContext()) == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            downloadService.showErrorTips(new DownLoadTipsMsg(16, "没有网络", true, true));
            return;
        }

        ArrayList<BaseDownloadTask> list = new ArrayList<BaseDownloadTask>();
        // The pending queue is copied and emptied so the chosen task can be queued ahead of the
        // rest.
        list.addAll((BlockingQueue) pendingTaskQueue);
        pendingTaskQueue.clear();

        // If the task is already current it is not enqueued again, but it still gets status 1 and
        // the other pending tasks are still re-enqueued.
        // Status 1 comes before the enqueue: a pool thread that takes the task at once runs it
        // only with status 0 or 1.
        task.setDownloadStatus(1);
        if (currentTask == null || !currentTask.equals(task)) {
            // add to thread the first
            task.setRunning(true);
            scheduler.enqueue(task);
        }

        for (BaseDownloadTask task2 : list) {
            // The reference comparison skips only this exact object, so another object that is
            // equal to it would be queued again.
            if (task2 != task) {
                scheduler.enqueue(task2);
            }
        }
        // The old current task is set to status 2 here so that setCurrentExecutingTask below can
        // replace it.
        if (currentTask != null && !currentTask.equals(task)) {
            currentTask.setRunning(false);
            currentTask.setDownloadStatus(2);
        }
        setCurrentExecutingTask(task);
        downloadService.dispatchDownloadEvent(1, task);
        downloadService.dispatchDownloadEvent(5, task);
    }

    @Override
    public void startTask(BaseDownloadTask task) {
        // Tasks not in the list are ignored, and with no network only an error tip is shown.
        if (task == null || !tasks.contains(task)) {
            return;
        }
        XmLogger2.log(TAG, "startTask  " + task.getTaskTitle() + " status " + task.getDownloadStatus());
        if (NetworkType.getNetworkType4(downloadService.getContext()) == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            downloadService.showErrorTips(new DownLoadTipsMsg(16, "没有网络", true, true));
            return;
        }

        // Running and status 0 are set, event 5 is sent and the track is saved before the task
        // joins the scheduler's queue.
        task.setRunning(true);
        task.setDownloadStatus(0);
        downloadService.dispatchDownloadEvent(5, task);
        DownloadUtils.saveTrackToDb(task.getTrack());
        scheduler.enqueue(task);
    }

    List<BaseDownloadTask> getFinishedTasksOfAlbum(long albumId) {
        // Only tasks with status 4 are considered. A task is left out when its track has no
        // announcer, even if the album id matches.
        List<BaseDownloadTask> downLoadedTrackTasks = new LinkedList<>();
        List<BaseDownloadTask> finishedTasks = getFinishedTasks();

        for (BaseDownloadTask task : finishedTasks) {
            Track track = task.getTrack();
            if (track == null)
                continue;
            Announcer announcer = track.getAnnouncer();
            SubordinatedAlbum albumT = track.getAlbum();

            if (announcer == null || albumT == null)
                continue;

            if (albumT.getAlbumId() == albumId)
                downLoadedTrackTasks.add(task);
        }

        return downLoadedTrackTasks;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public synchronized void deleteDownloadedTasks(List<Track> tracks) {
        // A null or empty list returns before any async work is created.
        if (tracks == null || tracks.size() == 0) {
            return;
        }
        new RemoveTracksTask(this, tracks).myexec();
    }

    /**
     * 根据id查找任务
     */
    BaseDownloadTask findTask(Track track) {
        // Null for a null track, otherwise the file-type-1 task with the track's data id. A track
        // of any other file type is never found through this helper.
        if (track == null) {
            return null;
        }

        return queryTaskFromCacheById(track.getDataId());
    }

    private void addTaskToList(BaseDownloadTask task) {
        // Rejects duplicates by equals so that every add path keeps at most one equal task in the
        // list.
        if (tasks.contains(task)) {
            return;
        }
        tasks.add(task);
    }

    /**
     * 判断当前播放是否是指定的专辑，如果是，就停止播放并重置播放列表
     *
     * @param albumId  专辑id
     * @param inDelete 是不是删除一批声音，如果是，就必须停掉
     */
    final void stopPlayingAlbum(long albumId, boolean inDelete) {
        XmPlayerManager mediaPlayerFacade = XmPlayerManager.getInstance(downloadService.getContext());
        PlayableModel currSound = mediaPlayerFacade.getCurrSound();
        // When inDelete is false, playback stops only if the current sound is a Track of this
        // album and the player is not on an online source. A non-Track sound or a different album
        // leaves playback running.
        if (currSound != null && currSound instanceof Track && !inDelete) {
            Track curTrack = (Track) currSound;
            if (curTrack.getAlbum() != null && curTrack.getAlbum().getAlbumId() == albumId && !mediaPlayerFacade.isOnlineSource()) {
                mediaPlayerFacade.stop();
                mediaPlayerFacade.resetPlayList();
            }
        } else if (inDelete && !mediaPlayerFacade.isOnlineSource()) {
            mediaPlayerFacade.stop();
            mediaPlayerFacade.resetPlayList();
        }
    }


}
