/*
 * Defines the contract for a background download job that runs as a Runnable. Subclasses supply
 * the URL, the target folder, the file name and the overwrite flag, and they receive start, stop,
 * complete, error and progress callbacks. The shared state is an integer state code, a progress
 * value and a stop flag. Subclasses can read all three because the fields are protected.
 */
package com.ximalaya.ting.android.host.manager.record;

public abstract class BgDownloadTask implements Runnable {

    /**
     * These are the state codes that getTaskState returns. A new task starts at STATE_IDLE (0).
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_STOPPED = 5;


    protected int mState = STATE_IDLE;

    protected TaskExecutor mExecutor;

    protected int mProgress = 0;

    /**
     * 是否可暂停
     */
    public boolean pauseable() {
        return true;
    }

    /**
     * 是否可继续下载
     */
    public boolean retryable() {
        return true;
    }

    /**
     * 获取下载链接
     */
    public abstract String getDownloadUrl();

    /**
     * 获取本地路径
     */
    public abstract String getLocalPath();

    /**
     * 获取下载后本地文件名称
     */
    public abstract String getLocalName();

    /**
     * 是否覆盖已经下载的文件
     */
    public abstract boolean isRefresh();

    public abstract void handleStartDownload();

    public abstract void handleStopDownload();

    public abstract void handleCompleteDownload();

    public abstract void handleDownloadError(Exception e, int state, int errorCode);

    public abstract void handleUpdateDownload(long totalLength, long completeSize);

    public int getProgress() {
        return mProgress;
    }

    public int getTaskState() {
        return mState;
    }

    /**
     * This only raises mStop. Nothing here interrupts a thread or changes mState.
     */
    public void stop() {
        mStop = true;
    }

    protected boolean mStop = false;
}
