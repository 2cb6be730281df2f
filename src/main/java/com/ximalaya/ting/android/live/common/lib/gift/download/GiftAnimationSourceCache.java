/*
 * Process-wide singleton that maps gift ids to GiftPack entries carrying mp4 or svg animation URLs
 * and their MD5s. initPacks fills the map from sync info and can check each cached file against
 * its MD5, starting a download when the file is missing or differs. A lookup that misses calls
 * requestSyncInfo, which sends no new request while the requesting flag is set. A list of
 * in-flight URLs stops the same URL from being queued twice. packMap is guarded by its own
 * monitor, and the downloading list by the instance monitor.
 */
package com.ximalaya.ting.android.live.common.lib.gift.download;

import android.text.TextUtils;

import com.opensource.svgaplayer.ca;
import com.opensource.svgaplayer.da;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.base.request.LiveRequest;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftPack;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.SuperGiftSyncInfo;
import com.ximalaya.ting.android.live.common.lib.utils.FileMd5Util;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.xmutil.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * desc: GiftAnimationSourceCache
 * 拿到动画资源（svg、mp4）的缓存地址，或者异步发起下载并缓存
 *
 */
public class GiftAnimationSourceCache {
    public static final String TAG = "GiftAnimationSourceCache";

    public interface OnNotifyListener {
        void notify(int result, boolean apply);
    }

    //key=giftId  v=[动画路径+md5]
    final HashMap<Long, GiftPack> packMap = new HashMap<>();
    /**
     * URLs whose download has been queued; access goes through the synchronized methods below,
     * which lock the instance rather than packMap.
     */
    private ArrayList<String> downloadingNames = new ArrayList<>();
    SuperGiftSyncInfo syncInfo;
    /**
     * Set by requestSyncInfo; while it is true, later calls return without sending another
     * request.
     */
    boolean requesting;

    public SuperGiftSyncInfo getSyncInfo() {
        return syncInfo;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static GiftAnimationSourceCache instance = new GiftAnimationSourceCache();
    }

    public static GiftAnimationSourceCache getInstance() {
        return InstanceHolder.instance;
    }

    private GiftAnimationSourceCache() {

    }

    /**
     * 在房间内获取礼物动画
     */
    public GiftPack getGiftPack(long giftPackId) {
        // Reads under the same lock initPacks holds while writing, so a lookup never sees a
        // half-filled map.
        synchronized (packMap) {
            GiftPack pack = packMap.get(giftPackId);
            if (pack != null) {
                Logger.d("live_gift_pack", "getAnimationPath giftId " + giftPackId + "\n" + packMap);
                return pack;
            }else {
                // A miss asks the server for sync info in real-time mode and returns null; the
                // caller gets nothing on this call.
                requestSyncInfo(true);
                return null;
            }
        }
    }

    /**
     * 在房间内获取礼物动画
     */
    public String getAnimationPath(long giftId) {
        synchronized (packMap) {
            GiftPack p = packMap.get(giftId);
            if (p != null) {
                Logger.d("live_animation", "getAnimationPath giftId " + giftId + "\n" + packMap);

                // mp4 is preferred over svg. A pack with neither path falls through to the same
                // sync request and null result as a missing pack.
                if(!TextUtils.isEmpty(p.mp4FdfsPath)) {
                    return p.mp4FdfsPath;
                }else if(!TextUtils.isEmpty(p.svgFdfsPath)) {
                    return p.svgFdfsPath;
                }
            }
            //该礼物没有动画
            requestSyncInfo(true);
            return null;
        }
    }

    /**
     * download mp4、svg animation
     * @param cacheName md5，也作为下载的目录和名称
     */
    private static void downloadSvg(long giftId, String cacheName, String url) {

        // Duplicates are detected by URL, so two packs pointing at the same URL start only one
        // download.
        if (getInstance().isDownloading(url)) {
            return;
        }
        getInstance().addDownloading(url);

        Logger.i("live_svga", "  realDownloadSvg giftId = " + giftId + "  cacheName = " + cacheName + "  url = " + url);
        ca params = new ca();
        params.c(getCacheDir(cacheName));
        params.b(cacheName);
        params.a(url);
        // Queued on the shared DownloadManager; the callback is built with the URL, which matches
        // the key just added to the downloading list.
        da task = new da(BaseApplication.getMyApplicationContext(), params);
        task.a(new DownloadCallback(url));
        DownloadManager.getInstance().download(task, false);
    }

    public synchronized void addDownloading(String url) {
        downloadingNames.add(url);
    }

    public synchronized void removeDownloading(String url) {
        downloadingNames.remove(url);
    }

    public synchronized boolean isDownloading(String url) {
        return downloadingNames.contains(url);
    }

    private static String getCacheDir(String md5) {
        // The per-file cache directory path is built by GiftErrorReporter.getCachePath.
        return GiftErrorReporter.getCachePath(md5);
    }
    /**
     * 在房间内初始化
     */
    final void initPacks(boolean checkMd5File, SuperGiftSyncInfo info) {
        // A pack is kept only if it has both an mp4 path and an mp4 MD5, or else both an svg path
        // and an svg MD5. mp4 is checked first, so a pack with both is verified against its mp4
        // only. Any other pack is left out of the map and a debug toast is shown.
        if (info != null && !ToolUtil.isEmptyCollects(info.packs)) {
            // File checks and MD5 hashing in verifyOrDownload run while packMap is locked, so
            // lookups wait until initialization finishes.
            synchronized (packMap) {
                for (GiftPack p : info.packs) {
                    if(!TextUtils.isEmpty(p.mp4FdfsPath) && !TextUtils.isEmpty(p.mp4Md5)) {
                        packMap.put(p.giftId, p);
                        if (checkMd5File) {
                            verifyOrDownload(p.giftId, p.mp4Md5, p.mp4FdfsPath);
                        }
                    }else if(!TextUtils.isEmpty(p.svgFdfsPath) && !TextUtils.isEmpty(p.svgMd5)) {
                        packMap.put(p.giftId, p);
                        if (checkMd5File) {
                            verifyOrDownload(p.giftId, p.svgMd5, p.svgFdfsPath);
                        }
                    } else {
                        CustomToast.showDebugFailToast("mp4Path/svgPath 或者 mp4Md5/svgMd5 为空");
                    }
                }
            }
        }

        Logger.i("live_svga", "initAfterLoginRoom svga paths " + packMap);
    }

    private static void verifyOrDownload(long giftId, String md5, String downUrl) {

        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(downUrl)) {
            // The MD5 of the URL names both the cache directory and the file inside it. The file
            // is therefore found by its URL, and the server MD5 only confirms its content.
            String fileName = MD5.md5(downUrl);
            File cacheDirectory = new File(getCacheDir(fileName));
            if (cacheDirectory.exists()) {
                File localFile = new File(cacheDirectory, fileName);
                if (localFile.exists()) {
                    String local = FileMd5Util.getMd5(localFile);
                    // A null local hash is handled like a mismatch: it is reported and the file is
                    // downloaded again.
                    if (local == null || !TextUtils.equals(md5, local)) {
                        GiftErrorReporter.report(BaseApplication.getMyApplicationContext(), "Live_Svg", "svg animation id = " + giftId + "downUrl " + downUrl + "  server md5 " + md5 + "  localFile md5 not equal server md5 " + local + " fileName = " + fileName);
                        //强制更新本地的动画 md5 和服务器的不一样
                        downloadSvg(giftId, fileName, downUrl);
                    } else {
                        Logger.i("live_svga", "  localFile md5 = " + local + "   \n server md5 " + md5);
                    }
                } else {
                    //动画文件不存在
                    downloadSvg(giftId, fileName, downUrl);
                }
            } else {
                //缓存文件夹不存在
                downloadSvg(giftId, fileName, downUrl);
            }
        } else {
            // An empty MD5 or URL is only reported; nothing is downloaded.
            GiftErrorReporter.report(BaseApplication.getMyApplicationContext(), "Live_Svg", "svg animation id = " + giftId + "downUrl " + downUrl + "  md5 " + md5);
        }
    }

    public void requestSyncInfo(final boolean isRealTime) {
        if(requesting) {
            return;
        }
        requesting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(LiveHelper.getRequestType()));
        LiveRequest.requestSuperGiftSyncInfo(params, new SyncCallback(this, isRealTime));
    }

}
