/*
 * Downloads a paid track over a CDN connection by overriding the steps of CdnDownloadProvider.
 * onPrepareTrack first clears stale local data. canDownload then fetches a fresh download URL and
 * quality details into the track, getSavePath names the file from an MD5 of that URL, and
 * createConnection opens a ranged GET on it. readStream appends the response to the save file,
 * encrypting only the head of a new file, and reports progress events and any size mismatch.
 * Errors are posted to XDCS before the superclass handles them.
 */
package com.ximalaya.ting.android.host.manager.download;

import android.text.TextUtils;

import com.ximalaya.ting.android.downloadservice.DownloadUtils;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.httputil.XDCSEventUtil;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.player.MediadataCrytoUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ChargeDownloadProvider extends CdnDownloadProvider {

    public ChargeDownloadProvider(IDownloadTaskManager mgr, BaseDownloadTask task) {
        super(mgr, task);
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected void onPrepareTrack(Track track) {
        boolean hasLegacyFile;
        boolean shouldReset;
        // hasLegacyFile becomes true when the saved path ends in ".xm" or the charge file size is
        // positive; either one alone is enough.
        if (TextUtils.isEmpty(track.getDownloadedSaveFilePath()) || !track.getDownloadedSaveFilePath().endsWith(".xm")) {
            hasLegacyFile = false;
        } else {
            hasLegacyFile = true;
        }
        if (track.getChargeFileSize() > 0) {
            hasLegacyFile = true;
        }
        // The reset follows hasLegacyFile only when the URL is empty or contains "buy_key". Any
        // other non-empty URL always forces a reset: for example, a plain URL with no saved file
        // still sets the downloaded size to 0.
        if (TextUtils.isEmpty(track.getDownloadUrl()) || track.getDownloadUrl().contains("buy_key")) {
            shouldReset = hasLegacyFile;
        } else {
            shouldReset = true;
        }
        if (shouldReset) {
            // Clearing the path and size and persisting them makes the next download start from
            // byte 0, which sends readStream into its head-encryption branch.
            DownloadUtils.deleteDownloadedFile(track);
            track.setDownloadedSaveFilePath("");
            track.setDownloadedSize(0);
            DownloadUtils.saveTrackToDb(track);
        }
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    public String getSavePath() {
        // Without a URL no file name can be derived, so null is returned.
        if (TextUtils.isEmpty(this.track.getDownloadUrl())) {
            return null;
        }
        // The file name is the MD5 of the URL plus ".x2m", so each distinct URL maps to its own
        // file; an unset savePath falls back to the default download directory.
        String v3Url = DownloadUtils.md5(this.track.getDownloadUrl());
        StringBuffer filePath = new StringBuffer(v3Url);
        filePath.append(".x2m");
        if (TextUtils.isEmpty(this.savePath)) {
            return DownloadUtils.getDownloadFilePath(this.context, filePath.toString());
        }
        return this.savePath + File.separator + filePath.toString();
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected boolean canDownload() {
        // The map carries track_id into the request and is read back afterwards for totalLength
        // and the quality and authorization values.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("track_id", String.valueOf(this.track.getDataId()));
        try {
            this.track.setDownloadUrl(CommonRequestM.getChargeDownloadUrl(resultMap, this.track));
            // The fetched URL is stored before the authorization check, so an unauthorized track
            // keeps the URL but the download is refused.
            if (!this.track.isAuthorized()) {
                CustomToast.showFailToast("没有权限下载");
                return false;
            }
        } catch (Exception e) {
            // Error codes -1 and 726 show a toast, log the error and fail the task. Any other
            // XimalayaException code only returns false. Exceptions of other types are logged and
            // fail the task.
            if (e instanceof XimalayaException) {
                XimalayaException exception = (XimalayaException) e;
                if (exception.getErrorCode() == -1) {
                    CustomToast.showFailToast("服务端异常");
                    this.cdnManager.statMessage("exceptionStr=" + exception.getErrorMessage() + "trackStr=" + this.track.toString(), "cdn_unknown_exception");
                    onDownloadFailed();
                } else if (exception.getErrorCode() == 726) {
                    CustomToast.showFailToast("请购买该声音");
                    this.cdnManager.statMessage("exceptionStr=" + exception.getErrorMessage() + "trackStr=" + this.track.toString(), "cdn_unknown_exception");
                    onDownloadFailed();
                }
            } else {
                this.cdnManager.statMessage("exceptionStr=" + e.getMessage() + "trackStr=" + this.track.toString(), "cdn_unknown_exception");
                onDownloadFailed();
            }
            return false;
        }
        try {
            // totalLength is optional and is later compared with the track size in
            // checkDownloadSize. The two quality levels are required, and a missing one returns
            // false with only a debug toast.
            if (resultMap.containsKey("totalLength")) {
                this.totalSize = Long.parseLong(resultMap.get("totalLength"));
            }
            if (!resultMap.containsKey("highestQualityLevel")) {
                CustomToast.showDebugFailToast("获取付费下载地址出错：highestQualityLevel");
                return false;
            }
            this.track.setHighestQualityLevel(Integer.parseInt(resultMap.get("highestQualityLevel")));
            if (!resultMap.containsKey("downloadQualityLevel")) {
                CustomToast.showDebugFailToast("获取付费下载地址出错：downloadQualityLevel");
                return false;
            }
            this.track.setDownloadQualityLevel(Integer.parseInt(resultMap.get("downloadQualityLevel")));
            if (resultMap.containsKey("authorizedType")) {
                this.track.setAuthorizedType(Integer.parseInt(resultMap.get("authorizedType")));
            }
        } catch (Exception e) {
            // A malformed number stops the remaining parsing, but the result then depends only on
            // whether a URL was obtained.
            e.printStackTrace();
        }
        // An empty URL after a successful request counts as a failure and is reported like the
        // server errors above.
        if (!TextUtils.isEmpty(this.track.getDownloadUrl())) {
            return true;
        }
        CustomToast.showFailToast("获取付费地址错误");
        this.cdnManager.statMessage("exceptionStr=获取付费地址错误trackStr=" + this.track.toString(), "cdn_unknown_exception");
        onDownloadFailed();
        return false;
    }

    @Override
    public void onError(Throwable error) {
        // The error is posted through the routed XDCS service only when that service is
        // registered; the base class handles it either way.
        IXdcsPost xdcsPostFun = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (xdcsPostFun != null) {
            xdcsPostFun.statErrorToXDCS("download", "method:charge:handleException:" + error.toString());
        }
        super.onError(error);
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected void readStream(BufferedInputStream input) throws Exception, Throwable {
        long downTotalSize = 0;
        // The file is opened in "rwd" mode and positioned at its end, so a resumed download
        // appends after the bytes already on disk.
        this.randomAccessFile = new RandomAccessFile(this.track.getDownloadedSaveFilePath(), "rwd");
        this.randomAccessFile.seek(this.randomAccessFile.length());
        byte[] buffer = new byte[this.bufferSize];
        boolean headIncomplete = false;
        int size = 0;
        if (this.track.getDownloadedSize() == 0) {
            // The head of a new file is stored encrypted; a stream shorter than the head ends the download
            byte[] headBuffer = new byte[MediadataCrytoUtil.ENCRYPT_DATA_LENGTH];
            int readCount = 0;
            // read may return fewer bytes than requested, so the loop repeats until the head is
            // full or the stream ends.
            while (readCount < MediadataCrytoUtil.ENCRYPT_DATA_LENGTH) {
                int readsize = input.read(headBuffer, readCount, headBuffer.length - readCount);
                if (readsize == -1) {
                    break;
                }
                readCount += readsize;
            }
            // Only a complete head is encrypted. A short head is written as received, and
            // headIncomplete then skips the main loop.
            if (readCount == MediadataCrytoUtil.ENCRYPT_DATA_LENGTH) {
                headBuffer = MediadataCrytoUtil.getInstance().encryptData(headBuffer);
            } else {
                headIncomplete = true;
            }
            this.randomAccessFile.write(headBuffer, 0, readCount);
            // size starts at the head length so that finishDownload counts those bytes too.
            size = readCount;
            this.track.setDownloadedSize((long) size);
            this.downloadTaskManager.getDownloadService().dispatchDownloadEvent(1, this.downloadTask);
        }
        // downTotalSize counts the bytes received since the last progress event.
        while (!headIncomplete && this.downloadTask.isRunning()) {
            int bytesRead = input.read(buffer, 0, this.bufferSize);
            if (bytesRead == -1) {
                break;
            }
            this.randomAccessFile.write(buffer, 0, bytesRead);
            size += bytesRead;
            downTotalSize += (long) bytesRead;
            this.lastErrorTime = (long) size;
            // The downloaded size is this session's bytes plus downloadedBytes.
            this.track.setDownloadedSize(((long) size) + this.downloadedBytes);
            // An event is dispatched only while the status is 1, and then once the bytes since the
            // last event reach 1% of the track's download size or progress is at least 98. For
            // example, with a size of 2,000,000 that is every 20,000 bytes.
            if ((((long) 100) * downTotalSize < this.track.getDownloadSize() && getProgress() < 98) || this.track.getDownloadStatus() != 1) {
                continue;
            }
            this.downloadTaskManager.getDownloadService().dispatchDownloadEvent(1, this.downloadTask);
            downTotalSize = 0;
        }
        finishDownload(size);
        checkDownloadSize();
    }

    private void checkDownloadSize() {
        // Only a nonzero totalLength from canDownload is checked; a differing track size is
        // reported, not treated as a failure.
        if (this.totalSize != 0 && this.track.getDownloadSize() != this.totalSize) {
            XDCSCollectUtil.statErrorToXDCS("ChargeDownloadsizeNotEqualTrackInfoSize", "[getDownloadedSize=" + this.track.getDownloadedSize() + "]!=[getDownloadSizeFromRick=" + this.totalSize + "][responseSize=" + this.track.getDownloadSize() + "]trackStr=" + this.track.toString());
        }
    }

    @Override // com.ximalaya.ting.android.host.manager.download.CdnDownloadProvider
    protected HttpURLConnection createConnection(Config _config, String range, boolean useHttpdns, String orign, Map<String, String> hostMap, String urlStr) throws Exception {
        // The track's download URL is always used, so urlStr, useHttpdns, orign and hostMap have
        // no effect here; the Range header comes from RangeAttribute.
        HttpURLConnection conn = HttpUrlUtil.getHttpURLConnection(this.track.getDownloadUrl(), Config.getDownloadConfig(_config), "GET", new RangeAttribute(this, range));
        long reqTime = System.currentTimeMillis();
        try {
            // getResponseCode sends the request. A non-2xx code or an IOException is only
            // reported, and the connection is returned either way.
            int respCode = conn.getResponseCode();
            if (respCode < 200 || respCode >= 300) {
                XDCSEventUtil.sendNormalRequestEvent(this.track.getDownloadUrl(), SerialInfo.getUserAgent(this.context), reqTime + "", "response code is " + respCode);
            }
        } catch (IOException e) {
            XDCSEventUtil.sendNormalRequestEvent(this.track.getDownloadUrl(), SerialInfo.getUserAgent(this.context), reqTime + "", e.toString());
        }
        return conn;
    }
}
