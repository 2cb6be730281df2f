/*
 * Adapts a BgSound model to BaseDownloadTask. The download URL comes from the model's url, and the
 * target directory and file name come from the model's own helpers. The constructor writes the
 * final path and a download timestamp back into the caller's BgSound, so the model records the
 * path before the download runs. Progress updates are stored for polling through the byte getters,
 * and the start, complete, stop and error hooks only log.
 */
package com.ximalaya.ting.android.host.util.live;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.io.File;

public class BgSoundDownloadTask extends BaseDownloadTask {

    private BgSound sound;
    private long mTotal;
    private long downloadedBytes;
    private Context context;

    public BgSoundDownloadTask(Context context, BgSound model) {
        this.context = context;
        sound = model;
        // Order matters here: getLocalPath reads both context and sound, so both fields must be
        // assigned before this line runs.
        sound.path = getLocalPath() + File.separator + getLocalName();
        sound.downLoadTime = System.currentTimeMillis();
    }


    @Override
    public String getDownloadUrl() {
        return sound.url;
    }

    @Override
    public String getLocalName() {
        return sound.getOnlineMusicFileName();
    }

    @Override
    public String getLocalPath() {
        return sound.getOnlineMusicAbsolutePath(context);
    }

    @Override
    public void handleStartDownload() {
        XmLogger.log("onDownload", "handleStartDownload" + sound.showTitle);
    }

    @Override
    public void handleCompleteDownload() {
        XmLogger.log("onDownload", "handleCompleteDownload" + sound.showTitle);
    }

    @Override
    public void handleStopDownload() {
        XmLogger.log("onDownload", "handleStopDownload" + sound.showTitle);
    }

    @Override
    public void handleDownloadError(Exception ex, int errorCode, int skipDirection) {
        XmLogger.log("onDownload", "handleDownloadError" + sound.showTitle + " (" + errorCode + " "
                + skipDirection + " " + ex.toString() + ")");
    }


    /**
     * This is the only place the counters change, so both getters return 0 until the first
     * progress update arrives.
     */
    @Override
    public void handleUpdateDownload(long downloaded, long total) {
        this.downloadedBytes = downloaded;
        mTotal = total;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }


    public long getTotalBytes() {
        return mTotal;
    }


    /**
     * Returns false unconditionally.
     */
    @Override
    public boolean isRefresh() {
        return false;
    }

    public BgSound getSound() {
        return sound;
    }
}
