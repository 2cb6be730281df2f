/*
 * Turns download events for one MP4 URL into a single result for the parser's callback. The first
 * progress event that settles the outcome sets the model's downloadNowCallback flag. It then
 * either re-runs parseMp4Url without downloading, to deliver the cached file, or reports a missing
 * path. onError and onSuccess both clear the URL and task from the shared
 * GiftAnimationSourceCache. onSuccess does not call the callback itself, so delivery depends on
 * onProgress having reported current >= total.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadModel;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadTask;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.IDownLoadCallback;
import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

class DownloadCallbackAdapter implements IDownLoadCallback {

    final Mp4GiftParser parser;

    final String mp4Url;

    final AnimResDownLoadModel downloadModel;

    final IDataCallBack callBack;

    final AnimResDownLoadTask downloadTask;

    DownloadCallbackAdapter(Mp4GiftParser parser, String mp4Url, AnimResDownLoadModel downloadModel, IDataCallBack callBack, AnimResDownLoadTask downloadTask) {
        this.parser = parser;
        this.mp4Url = mp4Url;
        this.downloadModel = downloadModel;
        this.callBack = callBack;
        this.downloadTask = downloadTask;
    }

    @Override
    public void onProgress(long current, long total) {
        XmLogger2.debug("Mp4GiftParser", "mp4url = " + mp4Url + "，curr = " + current + "，total = " + total);
        // Once the flag is set, every later progress event returns here, so onProgress reports at
        // most one result per download.
        if (downloadModel.getDownloadNowCallback()) {
            return;
        }
        // If the download completes within 5000 ms of its start, the lookup is run again without
        // downloading so the cached file is delivered. If it has not completed within 5000 ms, a
        // missing-path error is sent. The download is not cancelled here.
        if (current >= total) {
            // finished within 5 seconds: hand the downloaded file over right away
            if (System.currentTimeMillis() - downloadModel.getDownloadStartTime() <= 5000L) {
                downloadModel.setDownloadNowCallback(true);
                // The call passes prepareDownload false, so the lookup either posts the cached
                // file's path or reports a missing path, and never starts a second download.
                parser.parseMp4Url(mp4Url, callBack, false);
            } else {
                downloadModel.setDownloadNowCallback(true);
                parser.reportMissingPath(callBack);
            }
        } else {
            // For example, a download started at time t whose progress event arrives at t + 6000
            // with current < total gives 6000 > 5000, so it fails now.
            if (System.currentTimeMillis() - downloadModel.getDownloadStartTime() > 5000L) {
                downloadModel.setDownloadNowCallback(true);
                parser.reportMissingPath(callBack);
            }
        }
    }

    @Override
    public void onError(int code, @NotNull Exception msg) {
        LiveHelper.Logger2.log("Mp4GiftParser", "parse,  downLoad onError");
        // Removing both entries means isDownloading no longer reports this URL and the cache stops
        // holding the failed task.
        GiftAnimationSourceCache.getInstance().removeDownloadingUrl(mp4Url);
        GiftAnimationSourceCache.getInstance().removeDownloadTask(downloadTask);
        // This posts the error to the main thread even if onProgress has already delivered a
        // result.
        parser.reportMissingPath(callBack);
        // The message is null-checked despite the annotation, so a missing exception message is
        // logged as an empty string.
        LiveXdcsUtil.reportError("Mp4GiftParser", "Download error, code=" + code + "errorMsg" + (msg != null ? msg.getMessage() : ""));
    }

    @Override
    public void onSuccess(@NotNull AnimResDownLoadModel model) {
        LiveHelper.Logger2.log("Mp4GiftParser", "parse,  downLoad onSuccess");
        GiftAnimationSourceCache.getInstance().removeDownloadingUrl(mp4Url);
        GiftAnimationSourceCache.getInstance().removeDownloadTask(downloadTask);
    }
}
