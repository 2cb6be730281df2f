/*
 * Downloads one bundle file and reports to the manager as it goes. run measures the part already
 * saved, opens the connection through the free-flow service when there is one and plainly
 * otherwise, and writes the body into the file starting at startPos. The manager gets onStart
 * first, then onUpdate on each change of whole percent, and at the end onPause, onComplete or
 * onFailed. The volatile pause flags and isDownloading are shared with other threads, which set a
 * pause flag to stop the copy loop between two reads.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One bundle file to download, run on the download pool in priority order (lower first). It
 * resumes where an earlier attempt stopped (startPos), reports its progress to the manager and,
 * once complete, hands the file to handleDownloadBundleFile.
 */
public abstract class BaseBundleDownloadTask implements Runnable {
    public final String bundleName;
    protected final BundleDownloadManager manager;

    public volatile boolean canDownloadInMobile;
    public volatile boolean isDownloading;
    /**
     * Set from another thread to stop run at its next read; the bytes already written stay in the
     * file, so a later run resumes from its length.
     */
    public volatile boolean pauseDueToNetworkChange;
    public volatile boolean pauseDueToLowPriority;
    /** Where the download goes on from: the size of the part already saved. */
    long startPos;
    /** 0 to 100. */
    public volatile int mProgress;
    /**
     * Starts at 2; setPriority may change it while the task waits.
     */
    private volatile int priority = 2;

    public BaseBundleDownloadTask(String bundleName, BundleDownloadManager manager) {
        this.bundleName = bundleName;
        this.manager = manager;
    }

    public abstract String getDownloadUrl();

    public abstract String getSavePath();

    /** The version this task downloads. */
    public abstract String getTag();

    public abstract String getDownloadType();

    /** Checks and installs the downloaded file. */
    public abstract void handleDownloadBundleFile();

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void run() {
        // Cleared first so that a task paused earlier can be run again.
        pauseDueToNetworkChange = false;
        pauseDueToLowPriority = false;
        isDownloading = true;
        manager.onStartDownloadBundle(this);
        HttpURLConnection connection = null;
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            File saveFile = new File(getSavePath());
            // getParentFile is null for a bare file name, so nothing is created then.
            if (saveFile.getParentFile() != null && !saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
            // Set before the attribute setter is built from this task; for example, 300000 bytes
            // already saved gives startPos 300000.
            startPos = saveFile.exists() ? saveFile.length() : 0;
            HttpConnectAttributeSetter attributeSetter = new HttpConnectAttributeSetter(this);
            IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
            if (freeFlowService != null) {
                connection = freeFlowService.getHttpURLConnection(null, getDownloadUrl(), "GET", attributeSetter);
            } else {
                connection = (HttpURLConnection) new URL(getDownloadUrl()).openConnection();
                attributeSetter.setHttpUrlConnectAttributes(connection);
            }
            int code = connection.getResponseCode();
            // Only 200 and 206 go on; any other code, such as 416, is thrown and ends in onFailed.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new Exception("bundle download failed, http code " + code);
            }
            // A 200 carries the whole file, so the saved part is dropped and writing starts at 0.
            if (code == HttpURLConnection.HTTP_OK) {
                startPos = 0;
            }
            // getContentLength is -1 when unknown, so total may not be positive; progress is then
            // not reported. With startPos 400 and 600 bytes to come, total is 1000, and after 100
            // more bytes done is 500, which gives 50.
            long total = startPos + connection.getContentLength();
            in = connection.getInputStream();
            out = new RandomAccessFile(saveFile, "rw");
            // Cuts off anything past startPos, so after a 200 the old contents are emptied before
            // writing.
            out.setLength(startPos);
            out.seek(startPos);
            byte[] buffer = new byte[8192];
            long done = startPos;
            int read;
            while ((read = in.read(buffer)) > 0) {
                // Checked after a read and before the write, so that chunk is dropped and the file
                // holds only whole written chunks.
                if (pauseDueToNetworkChange || pauseDueToLowPriority) {
                    isDownloading = false;
                    manager.onPauseDownloadBundle(this);
                    return;
                }
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Done in long, so done * 100 cannot overflow for large files.
                    int progress = (int) (done * 100 / total);
                    if (progress != mProgress) {
                        mProgress = progress;
                        manager.onUpdateDownloadBundle(this);
                    }
                }
            }
            // Closed and nulled before the file is handled, so its data is on disk and the finally
            // block does not close it again.
            out.close();
            out = null;
            isDownloading = false;
            handleDownloadBundleFile();
            manager.onCompleteDownloadBundle(this);
        } catch (Exception e) {
            isDownloading = false;
            manager.onFailedDownloadBundle(this, e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignore) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
