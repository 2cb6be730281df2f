/*
 * Keeps a process-wide map from animation id to GiftAnimate and makes sure each record's mp4 or
 * svg file is on disk. A lookup reads the map under its lock. On a miss it builds a GiftAnimate
 * from the live template with that id, queues it on a single-thread executor and returns null, so
 * a later lookup may hit. Queued tasks put records into the map and, with preLoad, compare the
 * local file's MD5 with the expected one, downloading when the file is missing or differs. A list
 * of in-flight urls keeps a url from being downloaded twice until its callback removes it.
 */
package com.ximalaya.ting.android.live.common.lib.gift.cache;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.giftcache.GiftAnimationResourceUtil;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadModel;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.AnimResDownLoadTask;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftAnimate;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.SuperGiftSyncInfo;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.Md5Util;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.xmutil.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiftAnimationSourceCache {
    public static final String TAG = "GiftAnimationSourceCache";

    /**
     * Keyed by GiftAnimate.id and guarded by synchronizing on the map itself, a lock separate from
     * the instance monitor used by the download bookkeeping methods.
     */
    private final HashMap<Long, GiftAnimate> animateCache =  new HashMap<>();
    /**
     * One worker thread, so queued caching tasks run one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Filled by downloadAnimRes and emptied by AnimDownloadCallback when each download ends.
     */
    private final List<BaseDownloadTask> downloadTasks = new ArrayList<>();
    private final ArrayList<String> downloadingUrls = new ArrayList<>();

    private GiftAnimationSourceCache() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final GiftAnimationSourceCache INSTANCE = new GiftAnimationSourceCache();
    }

    public static GiftAnimationSourceCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Prefers a cached record's mp4 path over its svg path. If the id is not cached, or neither
     * path is set, it returns null and queues a preload of the template's animation.
     */
    public String getAnimationPath(long animationId) {
        synchronized (animateCache) {
            GiftAnimate animate = animateCache.get(animationId);
            if (animate != null) {
                Logger.d(TAG, "getAnimationPath animationId " + animationId + "\n" + animateCache);
                if (!TextUtils.isEmpty(animate.mp4Path)) {
                    return animate.mp4Path;
                }
                if (!TextUtils.isEmpty(animate.svgPath)) {
                    return animate.svgPath;
                }
            }

            LiveTemplateModel.TemplateDetail templateDetail = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(animationId));
            GiftAnimate giftAnimate = new GiftAnimate();
            giftAnimate.parseFromTemplate(templateDetail);
            downloadAnimateAsync(true, giftAnimate);
            return null;
        }
    }

    /**
     * Same miss handling as getAnimationPath, but a hit returns the whole record whatever format
     * it carries.
     */
    public GiftAnimate getGiftAnimate(long animationId) {
        synchronized (animateCache) {
            GiftAnimate animate = animateCache.get(animationId);
            if (animate != null) {
                Logger.d(TAG, "getAnimationPath giftId " + animationId + "\n" + animateCache);
                return animate;
            }

            LiveTemplateModel.TemplateDetail templateDetail = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(animationId));
            GiftAnimate giftAnimate = new GiftAnimate();
            giftAnimate.parseFromTemplate(templateDetail);
            downloadAnimateAsync(true, giftAnimate);
            return null;
        }
    }

    private static String getCacheDir(String cacheName) {
        return GiftAnimationResourceUtil.getAnimationFilePath(cacheName);
    }

    public void downloadSyncInfoAsync(boolean preLoad, SuperGiftSyncInfo syncInfo) {
        executor.execute(new SuperGiftSyncRunnable(this, preLoad, syncInfo));
    }

    /**
     * With preLoad true the task also checks the local file and downloads it if needed; with false
     * it only records the entry in the map.
     */
    public void downloadAnimateAsync(boolean preLoad, GiftAnimate animate) {
        executor.execute(new GiftAnimateRunnable(this, preLoad, animate));
    }

    /**
     * Runs on the executor thread and holds the map lock for the whole batch, so a locked lookup
     * sees either none or all of this batch's entries.
     */
    void cacheAllAnimates(boolean preLoad, SuperGiftSyncInfo syncInfo){
        if (syncInfo != null && !ToolUtil.isEmptyCollects(syncInfo.animates)) {
            synchronized (animateCache) {
                for (GiftAnimate giftAnimate : syncInfo.animates) {
                    cacheAnimate(preLoad, giftAnimate);
                }
            }
        }
        Logger.i(TAG, "initAfterLoginRoom svga paths " + animateCache);
    }

    final void cacheGiftAnimate(boolean preLoad, GiftAnimate giftAnimate) {
        if (giftAnimate != null) {
            synchronized (animateCache) {
                cacheAnimate(preLoad, giftAnimate);
            }
        }

        Logger.i(TAG, "initAfterLoginRoom svga paths " + animateCache.toString());
    }

    /**
     * Caller must hold the animateCache lock. mp4 is chosen when both mp4Path and mp4Md5 are set,
     * otherwise svg when both of its fields are set. A record with neither pair is reported and
     * not cached, so each lookup for its id misses and queues it again.
     */
    private void cacheAnimate(boolean preLoad, GiftAnimate animate) {
        if (animate != null) {

            if (!TextUtils.isEmpty(animate.mp4Path) && !TextUtils.isEmpty(animate.mp4Md5)) {
                animateCache.put(animate.id, animate);
                if (preLoad) {
                    checkAndDownload(animate.id, animate.mp4Md5, animate.mp4Path);
                }
            } else if (!TextUtils.isEmpty(animate.svgPath) && !TextUtils.isEmpty(animate.svgMd5)) {
                animateCache.put(animate.id, animate);
                if (preLoad) {
                    checkAndDownload(animate.id, animate.svgMd5, animate.svgPath);
                }
            } else {
                CustomToast.showDebugFailToast("名称：" + animate.name + "资源为空");
                GiftAnimationResourceUtil.reportError(
                        BaseApplication.getMyApplicationContext(),
                        TAG,
                        "gift animation resource download error, md5 or downloadUrl is empty, templateId= "
                                + animate.id
                                + ", mp4Md5= "
                                + animate.mp4Md5
                                + ", mp4Path= " + animate.mp4Path
                                + ", svgMd5= " + animate.svgMd5
                                + ", svgPath= " + animate.svgPath
                );
            }
        }
    }

    public synchronized void pauseAllDownload2() {
        DownloadManager.getInstance().pauseAllDownload();
    }

    public synchronized void startAllDownload2() {
        DownloadManager.getInstance().startAllDownload();
    }

    /**
     * These methods synchronize on the instance, so calls from the executor thread and from
     * download callbacks do not interleave.
     */
    public synchronized void addDownloadTask(BaseDownloadTask task) {
        downloadTasks.add(task);
    }

    public synchronized void removeDownloadTask(BaseDownloadTask task) {
        downloadTasks.remove(task);
    }

    public synchronized void addDownloadingUrl(String url) {
        downloadingUrls.add(url);
    }

    public synchronized void removeDownloadingUrl(String url) {
        downloadingUrls.remove(url);
    }

    public synchronized boolean isDownloading(String url) {
        return downloadingUrls.contains(url);
    }


    /**
     * The local file name is the MD5 of the url, so one url always maps to one file. A download
     * starts when the directory or file is missing or the file's MD5 differs from md5; a matching
     * file is only logged. An empty md5 or url is reported and nothing is downloaded.
     */
    private static void checkAndDownload(long giftId, String md5, String downUrl) {
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(downUrl)) {

            String localFileName = MD5.md5(downUrl);

            // getCacheDir receives the file name, so the directory path depends on it; the file
            // sits inside that directory under the same name.
            File localDir = new File(getCacheDir(localFileName));
            if (localDir.exists()) {

                File localFile = new File(localDir, localFileName);
                if (localFile.exists()) {
                    String localFileMd5 = Md5Util.md5File(localFile);
                    // A null hash counts as a mismatch: it is reported and the file is downloaded
                    // again.
                    if (localFileMd5 != null && TextUtils.equals(md5, localFileMd5)) {
                        Logger.i(TAG, "preDownAnimation, check md5 success, giftId = " + giftId + ", localFileName = " + localFileName + ", localFileMd5 = " + localFileMd5 + ", serverFileMd5 = " + md5);
                    } else {
                        GiftAnimationResourceUtil.reportError(BaseApplication.getMyApplicationContext(), TAG, "gift animation resource download error, serverFileMd5 != localFileMd5, giftId= " + giftId + ", downUrl=" + downUrl + ", serverFileMd5=" + md5 + ", localFileMd5=" + localFileMd5 + ", LocalFileName=" + localFileName);
                        downloadAnimRes(giftId, localFileName, downUrl);
                    }
                } else {
                    downloadAnimRes(giftId, localFileName, downUrl);
                }
            } else {
                downloadAnimRes(giftId, localFileName, downUrl);
            }
        } else {
            GiftAnimationResourceUtil.reportError(BaseApplication.getMyApplicationContext(), TAG, "gift animation resource download error, md5 or downloadUrl is empty, templateId= " + giftId + ", downUrl= " + downUrl + ", md5= " + md5);
        }
    }

    // Skips urls that are already being downloaded
    private static void downloadAnimRes(long giftId, String localFileName, String downUrl) {
        if (getInstance().isDownloading(downUrl)) return;

        // Recorded before the task starts; AnimDownloadCallback removes it on success or error, so
        // a failed url is tried again the next time a preload reaches it.
        getInstance().addDownloadingUrl(downUrl);

        Logger.i(TAG, "  realDownloadSvg giftId = " + giftId + "  cacheName = " + localFileName + "  url = " + downUrl);

        AnimResDownLoadModel originModel = new AnimResDownLoadModel();
        // Directory and file name match what checkAndDownload inspects, so the next check finds
        // the downloaded file.
        originModel.setLocalPath(getCacheDir(localFileName));
        originModel.setLocalBinaryName(localFileName);
        originModel.setDownLoadUrl(downUrl);

        AnimResDownLoadTask task = new AnimResDownLoadTask(BaseApplication.getMyApplicationContext(), originModel);
        // The task is recorded and its callback attached before download is called, so the
        // callback can find and remove both.
        getInstance().addDownloadTask(task);
        task.setCallBack(new AnimDownloadCallback(downUrl, task));
        DownloadManager.getInstance().download(task, false);
    }
}
