/*
 * Downloads a track's video to a local file and retries failed connections on a mapped alternate
 * domain. createConnection records each attempt's URL and response code. On an error code or
 * exception it retries with the domain swapped until retryCount3 reaches 2. readStream appends the
 * body to the save path and updates the task's size and progress events, while resetState clears
 * the retry state.
 */
package com.ximalaya.ting.android.host.manager.download;

import android.text.TextUtils;

import com.ximalaya.ting.android.downloadservice.DownloadUtils;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.httputil.XDCSEventUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Map;

public class DownloadFreeVideoProvider extends CdnDownloadProvider {


    /**
     * These hold the response code and URL of the latest connection attempt and the number of
     * domain retries used so far, and resetState zeroes all three.
     */
    public int responseCode3 = 0;
    public String lastUrl = "";
    public int retryCount3 = 0;
    public DownloadFreeVideoProvider(IDownloadTaskManager downloadTaskManager, BaseDownloadTask task) {
        super(downloadTaskManager, task);
    }

    @Override
    public void onError(Throwable error) {
        XDCSCollectUtil.statErrorToXDCS("download", "method:free:handleException:" + error.toString());
        super.onError(error);
    }

    @Override
    public String getSavePath() {
        if (TextUtils.isEmpty(track.getVideoDownloadUrl())) {
            return null;
        }
        // The file name is the MD5 of the video URL, so one URL always maps to one file. It goes
        // under savePath when that is set and under the default download folder otherwise.
        String md5Str = DownloadUtils.md5(track.getVideoDownloadUrl());
        if (TextUtils.isEmpty(savePath)) {
            return DownloadUtils.getDownloadFilePath(context, md5Str);
        } else {
            return savePath + File.separator + md5Str;
        }
    }

    @Override
    protected boolean canDownload() {
        // Fills the track's video download info synchronously, and any exception means the
        // download cannot go ahead.
        try {
            CommonRequestM.getDownloadVideoInfoSync(track);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void resetState() {
        super.resetState();
        this.responseCode3 = 0;
        this.lastUrl = "";
        this.retryCount3 = 0;
    }

    @Override
    protected void readStream(BufferedInputStream inStream) throws Exception, Throwable {
       // The file is opened in rwd mode and positioned at its current end, so bytes kept from an
       // earlier partial run stay and new data is appended.
       RandomAccessFile randomAccessFile = this.randomAccessFile = new RandomAccessFile(this.downloadTask.getDownloadedFileSavePath(), "rwd");
       randomAccessFile.seek(randomAccessFile.length());
       byte[] buffer = new byte[this.bufferSize];
       int totalLength3 = 0;
       long sumLen = 0;

       int length;
       // The loop stops at end of stream or as soon as the task stops running, and either way
       // finishDownload receives the bytes read in this call.
       while (this.downloadTask.isRunning() && (length = inStream.read(buffer, 0, this.bufferSize)) != -1) {
           randomAccessFile.write(buffer, 0, length);
           totalLength3 += length;
           sumLen += (long) length;
           // The running total for this call goes into lastErrorTime, and adding downloadedBytes
           // to it gives the task's downloaded size.
           this.lastErrorTime = totalLength3;
           this.downloadTask.setDownloadedSize((long)this.lastErrorTime + this.downloadedBytes);
           // Report progress once at least 1% more has been read, or near the end
           if ((sumLen * 100L >= this.downloadTask.getDownloadTotalSize() || this.getProgress() >= 98) && this.downloadTask.getDownloadStatus() == 1) {
               // For example, with a total of 2,000,000 bytes an event fires once sumLen reaches
               // 20,000, because 20,000 × 100 equals the total. From 98% on, every chunk fires.
               // Events go out only while the status is 1.
               this.downloadTaskManager.getDownloadService().dispatchDownloadEvent(1, this.downloadTask);
               sumLen = 0L;
           }
       }

       this.finishDownload(totalLength3);
   }

    @Override
    protected void onPrepareTrack(Track track) {

    }

    @Override
    protected HttpURLConnection createConnection(Config config, String filePath, boolean mark, String oldDomain, Map<String, String> domainMap, String url){
        long startTime = 0L;
        Config downloadConfig = config;
        HttpURLConnection urlConnection = null;
        try {
            downloadConfig = Config.getDownloadConfig(config);

            // Behind a proxy, the url keeps its scheme
            urlConnection = HttpUrlUtil.getHttpURLConnection(url, downloadConfig, "GET", new DomainRangeAttribute(this, filePath, mark));
            // startTime is set only after the connection opens, so it is reported as 0 when
            // opening throws.
            startTime = System.currentTimeMillis();
            int code = urlConnection.getResponseCode();
            this.lastUrl = url;
            this.responseCode3 = code;
            if (code == 416) {
                // Requested range not satisfiable: report, no domain retry
                XDCSEventUtil.sendNormalRequestEvent(url, SerialInfo.getUserAgent(context), startTime + "", "response code is " + code);
                return urlConnection;
            }
            if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {
                XDCSEventUtil.sendNormalRequestEvent(url, SerialInfo.getUserAgent(context), startTime + "", "response code is " + code);
                // When oldDomain has a mapping, the failed connection is disconnected and the
                // request is retried with the domain replaced, at most twice. Otherwise the failed
                // connection goes back to the caller.
                if (domainMap != null && domainMap.containsKey(oldDomain) && this.retryCount3 != 2) {
                    ++this.retryCount3;
                    disconnectQuietly(urlConnection);
                    return this.createConnection(downloadConfig, filePath, mark, oldDomain, domainMap, url.replace(oldDomain, domainMap.get(oldDomain)));
                } else {
                    return urlConnection;
                }
            } else {
                return urlConnection;
            }
        } catch (Exception e) {
            Throwable throwable = e;
            XDCSEventUtil.sendNormalRequestEvent(url, SerialInfo.getUserAgent(context), startTime + "", throwable.toString());
            if (domainMap != null && domainMap.containsKey(oldDomain) && this.retryCount3 != 2) {
                ++this.retryCount3;
                disconnectQuietly(urlConnection);
                return this.createConnection(downloadConfig, filePath, mark, oldDomain, domainMap, url.replace(oldDomain, domainMap.get(oldDomain)));
            }

        }
        // This is reached only after an exception with no retry left, and the result is null if
        // opening the connection itself threw.
        return urlConnection;
    }
}
