/*
 * Downloads a free track over a CDN connection through the CdnDownloadProvider steps, with no
 * track preparation and no permission check. Files are named by the MD5 of the download URL, and
 * the response is appended to the save file unchanged. createConnection sends a ranged GET and, on
 * failure, may retry with a mapped host. responseCode2, lastUrl and retryCount2 keep the state of
 * those attempts across the recursive calls until resetState clears them.
 */
package com.ximalaya.ting.android.host.manager.download;

import android.text.TextUtils;

import com.ximalaya.ting.android.downloadservice.DownloadUtils;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.httputil.XDCSEventUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Map;

public class FreeDownloadProvider extends CdnDownloadProvider {
    /**
     * Response code of the most recent connection attempt; it stays 0 until an attempt gets a
     * response.
     */
    public int responseCode2 = 0;
    public String lastUrl = "";
    /**
     * Host-swap retries used so far, capped at 2 and kept across calls until resetState runs.
     */
    public int retryCount2 = 0;

    public FreeDownloadProvider(IDownloadTaskManager mgr, BaseDownloadTask task) {
        super(mgr, task);
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected void onPrepareTrack(Track track) {
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected boolean canDownload() {
        // Free tracks need no URL fetch or authorization, so every download is allowed.
        return true;
    }

    @Override
    public void onError(Throwable error) {
        XDCSCollectUtil.statErrorToXDCS("download", "method:free:handleException:" + error.toString());
        super.onError(error);
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    public String getSavePath() {
        if (TextUtils.isEmpty(this.track.getDownloadUrl())) {
            return null;
        }
        // Unlike the charge provider, no extension is added, so the file name is the bare MD5 of
        // the URL.
        String v3Url = DownloadUtils.md5(this.track.getDownloadUrl());
        if (TextUtils.isEmpty(this.savePath)) {
            return DownloadUtils.getDownloadFilePath(this.context, v3Url);
        }
        return this.savePath + File.separator + v3Url;
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected void resetState() {
        super.resetState();
        this.responseCode2 = 0;
        this.lastUrl = "";
        this.retryCount2 = 0;
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected HttpURLConnection createConnection(Config _config, String range, boolean useHttpdns, String orign, Map<String, String> hostMap, String urlStr) {
        HttpURLConnection conn = null;
        long reqTime = 0;
        try {
            conn = HttpUrlUtil.getHttpURLConnection(urlStr, Config.getDownloadConfig(_config), "GET", new FreeRangeDnsAttribute(this, range, useHttpdns));
            reqTime = System.currentTimeMillis();
            int respCode = conn.getResponseCode();
            this.lastUrl = urlStr;
            this.responseCode2 = respCode;
            // A 416 response is reported but returned as is, with no host retry.
            if (respCode == 416) {
                XDCSEventUtil.sendNormalRequestEvent(urlStr, SerialInfo.getUserAgent(this.context), reqTime + "", "response code is " + respCode);
                return conn;
            }
            if (respCode >= 200 && respCode < 300) {
                return conn;
            }
            XDCSEventUtil.sendNormalRequestEvent(urlStr, SerialInfo.getUserAgent(this.context), reqTime + "", "response code is " + respCode);
            // Retry at most twice with the host replaced by its mapped alternative
            if (hostMap != null && hostMap.containsKey(orign)) {
                // Counting from 0, the first and second failures each trigger a retry and the
                // third returns its connection, so at most three attempts are made between resets.
                if (this.retryCount2 == 2) {
                    return conn;
                }
                this.retryCount2++;
                // The failed connection is closed before the next attempt opens a new one.
                disconnectQuietly(conn);
                return createConnection(_config, range, useHttpdns, orign, hostMap, urlStr.replace(orign, hostMap.get(orign)));
            }
            return conn;
        } catch (Exception e) {
            // If getHttpURLConnection itself threw, conn is still null and reqTime is 0, and that
            // null is returned when no retry is possible.
            XDCSEventUtil.sendNormalRequestEvent(urlStr, SerialInfo.getUserAgent(this.context), reqTime + "", e.toString());
            if (hostMap != null && hostMap.containsKey(orign)) {
                if (this.retryCount2 == 2) {
                    return conn;
                }
                this.retryCount2++;
                disconnectQuietly(conn);
                return createConnection(_config, range, useHttpdns, orign, hostMap, urlStr.replace(orign, hostMap.get(orign)));
            }
            return conn;
        }
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected void readStream(BufferedInputStream input) throws Exception, Throwable {
        long downTotalSize = 0;
        // The file is opened in "rwd" mode and positioned at its end, so a resumed download
        // appends to the existing bytes.
        this.randomAccessFile = new RandomAccessFile(this.track.getDownloadedSaveFilePath(), "rwd");
        this.randomAccessFile.seek(this.randomAccessFile.length());
        byte[] buffer = new byte[this.bufferSize];
        int size = 0;
        while (this.downloadTask.isRunning()) {
            int bytesRead = input.read(buffer, 0, this.bufferSize);
            if (bytesRead == -1) {
                break;
            }
            this.randomAccessFile.write(buffer, 0, bytesRead);
            size += bytesRead;
            downTotalSize += (long) bytesRead;
            this.lastErrorTime = (long) size;
            this.track.setDownloadedSize(((long) size) + this.downloadedBytes);
            // This is the same progress rule as the charge provider: an event fires only while the
            // status is 1, once the bytes since the last event reach 1% of the download size or
            // progress reaches 98.
            if ((((long) 100) * downTotalSize < this.track.getDownloadSize() && getProgress() < 98) || this.track.getDownloadStatus() != 1) {
                continue;
            }
            this.downloadTaskManager.getDownloadService().dispatchDownloadEvent(1, this.downloadTask);
            downTotalSize = 0;
        }
        finishDownload(size);
    }
}
