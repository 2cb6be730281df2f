/*
 * Maps an MP4 URL to a cache file named from its MD5 hash and delivers the file's path if it is
 * present and non-empty. On a miss it either fails at once or, when prepareDownload is true,
 * starts a download whose DownloadCallbackAdapter later calls back into parseMp4Url or
 * reportMissingPath. Downloading URLs and tasks are recorded in the GiftAnimationSourceCache
 * singleton and removed by the adapter. Local files are only checked, never downloaded. Each
 * outcome is a small Runnable carrying the callback.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadModel;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadTask;
import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache;
import com.ximalaya.ting.android.live.common.lib.giftcache.GiftAnimationResourceUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

/**
 * Resolves an MP4 URL or local file to a playable path. Every result goes through
 * ThreadUtil.runOrPostToMain, so callbacks may update views directly.
 */
public class Mp4GiftParser {

    private static final int TIMEOUT_MS = 5 * 1000;

    Runnable emptyTask = new EmptyTask(this);

    private static final String TAG = "Mp4GiftParser";

    private String toMd5(String s) {
        return MD5.md5(s);
    }

    public void parseMp4Url(String mp4Url, IDataCallBack<String> callBack, boolean prepareDownload) {
        LiveHelper.Logger2.log(TAG, "parse, mp4Url = " + mp4Url + ", callBack = " + callBack);
        if (TextUtils.isEmpty(mp4Url)) {
            ThreadUtil.runOrPostToMain(new NullPathErrorTask(this, callBack));
            return;
        }
        // The hash serves as both folder and file name: a URL hashing to h is looked up as "h/h"
        // under getAnimationFilePath.
        String urlId = toMd5(mp4Url);
        String name = urlId + File.separator + urlId;
        File file = cacheFileFor(name);
        // A zero-length file counts as a miss, so a partially created empty file is never handed
        // out.
        if (file.exists() && file.length() > 0) {//有缓存直接使用
            LiveHelper.Logger2.log(TAG, "parse, file.exists = true");
            ThreadUtil.runOrPostToMain(new FileReadySuccessTask(this, callBack, file));
        } else {// 没有缓存，走预下载流程
            Context context = BaseApplication.getMyApplicationContext();
            // The error is reported on every cache miss, before deciding whether to download.
            GiftAnimationResourceUtil.reportError(context, "BigGift", "Mp4GiftParse error, localMp4File not exist, downUrl=" + mp4Url + ", localFileName=" + file.toString());
            XmLogger2.info(TAG, "parse, file.exists = false, isTaskExist = " + GiftAnimationSourceCache.getInstance().isDownloading(mp4Url));
            // With prepareDownload false the caller gets an immediate missing-path error;
            // DownloadCallbackAdapter relies on this to re-check the cache without downloading
            // again.
            if (!prepareDownload) {
                reportMissingPath(callBack);
                return;
            }
            // The URL is recorded only once, but a new task below is created, registered and
            // started even when the URL is already downloading.
            if (!GiftAnimationSourceCache.getInstance().isDownloading(mp4Url)) {
                GiftAnimationSourceCache.getInstance().addDownloadingUrl(mp4Url);
            }
            String fid = MD5.md5(mp4Url);
            AnimResDownLoadModel downloadModel = new AnimResDownLoadModel();
            downloadModel.setLocalPath(cacheFileFor(fid).getAbsolutePath());
            downloadModel.setLocalBinaryName(fid);
            downloadModel.setDownLoadUrl(mp4Url);
            // DownloadCallbackAdapter measures its 5000 ms window from this timestamp.
            downloadModel.setDownloadStartTime(System.currentTimeMillis());
            AnimResDownLoadTask downloadTask = new AnimResDownLoadTask(context, downloadModel);
            GiftAnimationSourceCache.getInstance().addDownloadTask(downloadTask);
            // The callback is attached before download is called, so progress and error events
            // from the start reach the adapter.
            downloadTask.setCallBack(new DownloadCallbackAdapter(this, mp4Url, downloadModel, callBack, downloadTask));
            DownloadManager.getInstance().download(downloadTask, true);
        }
    }

    /**
     * Package-private so DownloadCallbackAdapter can report timeouts and errors through the same
     * main-thread path.
     */
    void reportMissingPath(IDataCallBack<String> callBack) {
        ThreadUtil.runOrPostToMain(new LocalPathNullErrorTask(this, callBack));
    }

    public void parseLocalFile(File file, IDataCallBack<String> callBack) {
        XmLogger2.info(TAG, "parse, mp4Url = " + file + ", callBack = " + callBack);
        if (file == null) {
            ThreadUtil.runOrPostToMain(new FileNullErrorTask(this, callBack));
            return;
        }
        if (file.exists() && file.length() > 0) {//有缓存直接使用
            LiveHelper.Logger2.log(TAG, "parse, file.exists = true");
            ThreadUtil.runOrPostToMain(new FileSuccessTask(this, callBack, file));
        } else {// 没有缓存，返回错误提示，不走预下载流程
            ThreadUtil.runOrPostToMain(new FileMissingErrorTask(this, callBack));
        }
    }

    /**
     * The returned File is not checked here; callers test exists and length themselves.
     */
    private File cacheFileFor(String url) {
        String relativePath = GiftAnimationResourceUtil.getAnimationFilePath(url);
        return new File(relativePath);
    }
}
