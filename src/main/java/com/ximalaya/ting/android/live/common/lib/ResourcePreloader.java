/*
 * Keeps template resources in two in-memory LRU caches and queues downloads for missing ones on a
 * small background pool. preloadResource checks three places in order: the memory cache chosen by
 * isPf, the file cache in TemplateCache, and the DownloadManager's current task list. Only when
 * all three miss does it hand the URL to preloadInBackground. Downloaded files are stored in the
 * template directory, named by the MD5 of their URL. putBitmap/putDrawable and
 * getBitmap/getDrawable write and read the caches through the one shared instance.
 */
package com.ximalaya.ting.android.live.common.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.live.common.lib.utils2.TemplateCache;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ResourcePreloader {
    /**
     * Limit passed to BitmapCache: 5 * 1024 * 1024 = 5,242,880, counted in whatever unit
     * BitmapCache uses to size its entries.
     */
    private static final int BITMAP_CACHE_SIZE = 5 * 1024 * 1024;
    private static final int DRAWABLE_CACHE_SIZE = 8;
    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly constructed
     * instance to another thread.
     */
    private static volatile ResourcePreloader instance;

    /**
     * Both caches are keyed by the resource URL; preloadResource looks in bitmapCache when isPf is
     * true and in drawableCache otherwise.
     */
    private LruCache<String,Bitmap> bitmapCache = new BitmapCache(this, BITMAP_CACHE_SIZE);
    private LruCache<String,Drawable> drawableCache = new DrawableCache(this, DRAWABLE_CACHE_SIZE);

    /**
     * With a core size of 0, the pool starts one thread when the first task is queued, and that
     * thread works through the deque. A second thread starts only once 100 tasks are waiting. If
     * both threads are busy and the deque is full, the default abort policy throws
     * RejectedExecutionException from execute. Idle threads exit after 60 seconds.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, 2,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(100),
            new BubbleThreadFactory(this));

    /**
     * The first null check skips locking once the instance exists; the second, under the class
     * lock, stops two racing threads from each creating one.
     */
    public static ResourcePreloader getInstance() {
        if ( instance == null ) {
            synchronized ( ResourcePreloader.class) {
                if ( instance == null ) {
                    instance = new ResourcePreloader();
                }
            }
        }
        return instance;
    }

    private void log(String msg) {
        TemplateManager.logDebug("pre-load " + msg);
    }

    public Bitmap getBitmap(String key) {
        return bitmapCache.get(key);
    }

    public Drawable getDrawable(String key) {
        return drawableCache.get(key);
    }

    /**
     * Null context or empty url returns at once. The checks run cheapest first: memory, then disk,
     * then the shared download list. A URL that is cached or already downloading never gets a
     * second task. Example: a second call with a URL whose TemplateDownloadTask is still listed
     * returns at the third check.
     */
    public void preloadResource(Context context, String url, boolean isPf) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String tag = isPf ? "气泡背景" : "挂件";
        log("\n" + tag + " 预下载开始 >>>> " + url);
        if (isPf) {
            if (bitmapCache != null) {
                Bitmap bmp = bitmapCache.get(url);
                if (bmp != null) {
                    log(tag + " 内存缓存已存在：" + url);
                    return;
                }
            }
        } else {
            if ( drawableCache!= null ) {
                Drawable drawable = drawableCache.get(url);
                if (drawable != null) {
                    log(tag + " 内存缓存已存在：" + url);
                    return;
                }
            }
        }
        // Reached only after a memory miss, so a file that exists on disk is not downloaded again
        // even though it is not yet decoded in memory.
        if ( TemplateCache.isCached(url)) {
            log(tag + " 文件缓存已存在：" + url);
            return;
        }

        // Only TemplateDownloadTask entries are compared, and by exact string equality of the URL,
        // so other task types in the shared list never block a preload.
        List<BaseDownloadTask> taskList = DownloadManager.getInstance().getDownloadList();
        if ( taskList != null ) {
            log( " 当前下载任务个数: " + taskList.size());
            for ( BaseDownloadTask baseDownloadTask : taskList ) {
                if ( baseDownloadTask instanceof TemplateDownloadTask ) {
                    String taskUrl = ((TemplateDownloadTask) baseDownloadTask).getDownloadUrl();
                    if( url.equals(taskUrl) ) {
                        log(tag + " 当前下载任务已存在，不再发出：" + url);
                        return;
                    }
                }
            }
        }
        preloadInBackground(url);
    }


    /**
     * Queues a task without any of the cache or in-flight checks; callers that need deduplication
     * go through preloadResource.
     */
    public void preloadInBackground(String url) {
        execute(new com.ximalaya.ting.android.live.common.lib.TemplateDownloadTask(this, url));
    }

    private void execute(Runnable runnable) {
        if ( executor != null ) {
            executor.execute(runnable);
        }
    }

    public void putBitmap(String key, Bitmap bitmap) {
        bitmapCache.put(key, bitmap);
    }

    public void putDrawable(String key, Drawable drawable) {
        drawableCache.put(key,drawable);
    }

    /**
     * Download task for one template URL. The URL decides its identity, its file name and its
     * logging; errors remove the partly written file.
     */
    public static class TemplateDownloadTask extends BaseDownloadTask {
        private static JoinPoint.StaticPart printStackTracePoint = null;

        private String url;

        static {
            initJoinPoints();
        }

        public TemplateDownloadTask(String url) {
            super();
            this.url = url;
        }

        private boolean isSvgaOrMp4() {
            // Case-sensitive suffix test, so a URL ending in ".SVGA" or ".MP4" returns false.
            return !TextUtils.isEmpty(url) && ( url.endsWith(".svga") || url.endsWith(".mp4") );
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("TemplateDownloadManager.java", TemplateDownloadTask.class);
            printStackTracePoint = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 263);
        }

        @Override
        public void handleStartDownload() {
            log("handleStartDownload: " + url);
        }

        /**
         * Two tasks with the same non-empty URL are equal, and hashCode below hashes that same
         * URL, so the pair stays consistent in hash-based collections. With an empty or null URL,
         * both fall back to the superclass.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof TemplateDownloadTask)) {
                return false;
            }
            TemplateDownloadTask other = (TemplateDownloadTask) obj;
            if (!TextUtils.isEmpty(url)) {
                return url.equals(other.getDownloadUrl());
            }
            return super.equals(obj);
        }

        @Override
        public void handleUpdateDownload(long total, long speed) {

        }

        @Override
        public void handleCompleteDownload() {

            log("CompleteDownload: "  + "mState: " + mState + " url:" + url + Thread.currentThread().getName());
            if (mState == 3) {
                if (isSvgaOrMp4()) {
                }
            }
        }

        @Override
        public void handleDownloadError(Exception e, int code, int extra) {
            // A null exception skips all of this, so the local file is left in place.
            if (e != null) {
                // the printed exception is reported to the remote log aspect
                JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
                log("CompleteDownload: error: " + mState + " url:" + url + e.getMessage());
                // Builds the same path that getLocalPath and getLocalName give the download, so
                // the deleted file is the one this task was writing.
                File file = new File(getLocalPath(), getLocalName());
                file.delete();
                log("CompleteDownload: error delete file: " + file.getAbsolutePath());
            }
        }

        @Override
        public void handleStopDownload() {
            log("StopDownload: " + url);
        }

        @Override
        public boolean isRefresh() {
            return false;
        }

        @Override
        public String getDownloadUrl() {
            return url;
        }

        @Override
        public int hashCode() {
            if (!TextUtils.isEmpty(url)) {
                return url.hashCode();
            }
            return super.hashCode();
        }

        @Override
        public String getLocalName() {
            // Hashing the URL gives each URL one fixed file name in the template directory, so
            // repeat downloads of a URL target the same file.
            return MD5.md5(url);
        }

        @Override
        public String getLocalPath() {
            String templateDir = TemplateCache.getTemplateDir();
            log("DownloadTask getLocalPath: " + templateDir);
            return templateDir;
        }

        private void log(String msg) {
            TemplateManager.logDebug("DownloadTask:" + msg);
        }
    }
}
