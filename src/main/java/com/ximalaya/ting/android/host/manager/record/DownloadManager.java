/*
 * Process-wide facade over a TaskExecutor that runs BaseDownloadTask objects on one pool thread.
 * It owns the waiting queue and paused list that the executor works on, and adds a
 * DownloadTaskListener when created. Callers submit, pause, cancel or resume tasks through it, and
 * read copies of queued, running and paused tasks. exit pauses everything, shuts the pool down,
 * nulls the executor and clears the singleton, so the next getInstance builds a fresh manager.
 */
package com.ximalaya.ting.android.host.manager.record;

import com.ximalaya.ting.android.framework.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DownloadManager {
    /**
     * Given to the executor as its thread-pool work queue, so tasks waiting for the single thread
     * sit here.
     */
    private final BlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<>();
    /**
     * Guards singleton creation and serializes submit, cancel-all, exit and listener removal.
     */
    private final static byte[] sLock = new byte[0];
    final List<Runnable> mPausedTasks = new ArrayList<Runnable>();
    private volatile static DownloadManager sInstance;

    private String mDownloadPath;
    private TaskExecutor mTaskExecutor;

    private DownloadManager() {
        // Core and maximum pool size 1 means one download runs at a time while the rest wait in
        // mTaskQueue.
        mTaskExecutor = new TaskExecutor(1, 1, 30, TimeUnit.SECONDS,
                mTaskQueue, mPausedTasks);
        addTaskListener(new DownloadTaskListener(this));
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    public void addTaskListener(TaskExecutor.TaskListener listener) {
        mTaskExecutor.addTaskListener(listener);
    }

    public void cancelAllDownload() {
        synchronized (sLock) {
            mTaskExecutor.cancelAll();
        }
    }

    public void cancelDownload(BaseDownloadTask task) {
        mTaskExecutor.cancel(task);
    }

    public void download(BaseDownloadTask task, boolean isFront) {
        synchronized (sLock) {
            mTaskExecutor.submit(task, isFront);
        }
    }

    public void exit() {

        synchronized (sLock) {
            mTaskExecutor.pauseAll();
            mTaskExecutor.shutdown();
            mTaskExecutor = null;
            sInstance = null;
        }
    }

    public long getDownloadDirSize() {
        synchronized (sLock) {
            return FileUtil.getFileSize(mDownloadPath);
        }
    }

    /**
     * Queued tasks come first and running tasks after, in a new list. toArray into a
     * BaseDownloadTask array throws ArrayStoreException if anything else was queued.
     */
    public List<BaseDownloadTask> getDownloadList() {
        synchronized (mTaskQueue) {
            List<BaseDownloadTask> list = new ArrayList<BaseDownloadTask>();
            list.addAll(Arrays.asList(mTaskQueue.toArray(new BaseDownloadTask[mTaskQueue.size()])));
            list.addAll(Arrays.asList(mTaskExecutor.getRunningTasks().toArray(new BaseDownloadTask[0])));
            return list;
        }
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    public List<BaseDownloadTask> getPausedList() {
        // Copied under the list's own lock, which is the same lock the executor uses for this
        // list.
        synchronized (mPausedTasks) {
            List<BaseDownloadTask> list = new ArrayList<BaseDownloadTask>();
            list.addAll(Arrays.asList(mPausedTasks.toArray(new BaseDownloadTask[0])));
            return list;
        }
    }

    public TaskExecutor getTaskExecutor() {
        return mTaskExecutor;
    }

    public void pauseAllDownload() {
        mTaskExecutor.pauseAll();
    }


    public void pauseDownload(BaseDownloadTask task) {
        mTaskExecutor.pause(task);
    }

    public void removeTaskListener(TaskExecutor.TaskListener listener) {
        synchronized (sLock) {
            mTaskExecutor.removeTaskListener(listener);
        }
    }

    public void startAllDownload() {
        mTaskExecutor.startAll();
    }


}
