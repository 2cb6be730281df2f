package com.ximalaya.ting.android.host.manager.record;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download run by DownloadManager's TaskExecutor. Subclasses give the url and the target file and hear
 * start, progress, stop, error and completion; run() fetches the file over HTTP (through the free-flow service
 * when there is one), resuming from the bytes already held when the task is retryable and not a refresh.
 * <p>
 * mState holds one of the STATE_ values; the executor sets STATE_WAITING when it queues the task and
 * STATE_STOPPED when it drops or pauses it. handleCompleteDownload is called with mState already
 * STATE_COMPLETED.
 */
public abstract class BaseDownloadTask implements Runnable {

    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_STOPPED = 5;

    /** Error kinds passed as handleDownloadError's third argument. */
    public static final int ERROR_NO_URL = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_IO = 3;

    private static final int BUFFER_SIZE = 8 * 1024;
    private static final int TIMEOUT_MS = 15 * 1000;
    private static final long UPDATE_INTERVAL_MS = 300;

    protected volatile int mState = STATE_IDLE;
    /** Percent done, 0..100; the executor stops the least advanced task first. */
    protected volatile int mProgress = 0;
    /** Bytes already in the local file; the Range header asks for the rest. */
    protected volatile long mDownloaded = 0;
    protected volatile long mFileSize = 0;
    protected volatile boolean mStop = false;

    /** Whether the executor may pause this task (pauseAll, cancelAll). */
    public boolean pauseable() {
        return true;
    }

    /** Whether a stopped download resumes from what it already has. */
    public boolean retryable() {
        return true;
    }

    public abstract String getDownloadUrl();

    /** The folder the file goes into. */
    public abstract String getLocalPath();

    /** The file's name in that folder. */
    public abstract String getLocalName();

    /** Whether an existing file is thrown away and fetched again. */
    public abstract boolean isRefresh();

    public abstract void handleStartDownload();

    public abstract void handleStopDownload();

    public abstract void handleCompleteDownload();

    /** e is what went wrong, httpErrorCode the response code (0 when there was none), errorType an ERROR_ kind. */
    public abstract void handleDownloadError(Exception e, int httpErrorCode, int errorType);

    /** downloaded bytes so far, out of fileSize (0 when the server did not say). */
    public abstract void handleUpdateDownload(long downloaded, long fileSize);

    public int getProgress() {
        return mProgress;
    }

    public int getTaskState() {
        return mState;
    }

    /** Asks a running download to stop; it stops after the current read and reports handleStopDownload. */
    public void stop() {
        mStop = true;
    }

    private static TaskExecutor executor() {
        DownloadManager manager = DownloadManager.getInstance();
        return manager == null ? null : manager.getTaskExecutor();
    }

    @Override
    public void run() {
        TaskExecutor executor = executor();
        mStop = false;
        if (executor != null) {
            executor.addRunningTask(this);
        }
        try {
            download(executor);
        } finally {
            if (executor != null) {
                executor.removeRunningTask(this);
            }
        }
    }

    private void download(TaskExecutor executor) {
        String url = getDownloadUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(getLocalPath()) || TextUtils.isEmpty(getLocalName())) {
            fail(executor, new IllegalArgumentException("no url or local file"), 0, ERROR_NO_URL);
            return;
        }
        File dir = new File(getLocalPath());
        if (!dir.exists() && !dir.mkdirs()) {
            fail(executor, new IOException("cannot create " + dir), 0, ERROR_IO);
            return;
        }
        File file = new File(dir, getLocalName());
        if (isRefresh() || !retryable()) {
            if (file.exists()) {
                file.delete();
            }
            mDownloaded = 0;
        } else {
            mDownloaded = file.exists() ? file.length() : 0;
        }

        mState = STATE_RUNNING;
        handleStartDownload();
        if (executor != null) {
            executor.notifyTaskStart(this);
        }

        HttpURLConnection connection = null;
        InputStream in = null;
        RandomAccessFile out = null;
        int responseCode = 0;
        try {
            connection = open(url);
            responseCode = connection.getResponseCode();
            if (responseCode == 416 && mDownloaded > 0) {
                // The file is already whole.
                mFileSize = mDownloaded;
                complete(executor);
                return;
            }
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                fail(executor, new IOException("http " + responseCode), responseCode, ERROR_HTTP);
                return;
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The server sent the whole file, not the asked-for range.
                mDownloaded = 0;
            }
            long length = connection.getContentLength();
            mFileSize = length > 0 ? mDownloaded + length : 0;

            in = connection.getInputStream();
            out = new RandomAccessFile(file, "rw");
            out.setLength(mDownloaded);
            out.seek(mDownloaded);
            byte[] buffer = new byte[BUFFER_SIZE];
            long lastUpdate = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (mStop) {
                    mState = STATE_STOPPED;
                    handleStopDownload();
                    if (executor != null) {
                        executor.notifyTaskPause(this);
                    }
                    return;
                }
                out.write(buffer, 0, read);
                mDownloaded += read;
                if (mFileSize > 0) {
                    mProgress = (int) (mDownloaded * 100 / mFileSize);
                }
                long now = System.currentTimeMillis();
                if (now - lastUpdate >= UPDATE_INTERVAL_MS) {
                    lastUpdate = now;
                    handleUpdateDownload(mDownloaded, mFileSize);
                    if (executor != null) {
                        executor.notifyTaskUpdate(this);
                    }
                }
            }
            if (mFileSize <= 0) {
                mFileSize = mDownloaded;
            }
            handleUpdateDownload(mDownloaded, mFileSize);
            complete(executor);
        } catch (Exception e) {
            fail(executor, e, responseCode, ERROR_IO);
        } finally {
            closeQuietly(in);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        RangeHeaderSetter headers = new RangeHeaderSetter(this);
        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        HttpURLConnection connection = null;
        if (freeFlowService != null) {
            connection = freeFlowService.getHttpURLConnection(null, url, "GET", headers);
        }
        if (connection == null) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            headers.setHttpUrlConnectAttributes(connection);
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private void complete(TaskExecutor executor) {
        mProgress = 100;
        mState = STATE_COMPLETED;
        handleCompleteDownload();
        if (executor != null) {
            executor.notifyTaskComplete(this);
        }
    }

    private void fail(TaskExecutor executor, Exception e, int httpErrorCode, int errorType) {
        mState = STATE_FAILED;
        handleDownloadError(e, httpErrorCode, errorType);
        if (executor != null) {
            executor.notifyTaskFailed(this);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
