/*
 * Keeps one lazily created instance that caches the room's resource configuration and
 * pre-downloads the background files it names. A refresh starts either from loadData or from an
 * asynchronous lookup that misses. refreshResource sends the network request, and
 * ResourceRefreshCallback then stores the returned map in resourceMap, clears loading and calls
 * downloadIfNotExist for each non-empty background path. downloadIfNotExist skips URLs whose file
 * is already on disk or whose download is already queued in DownloadManager; otherwise it queues a
 * ResourceDownloadTask. Synchronous lookups read only resourceMap, so they return null until a
 * refresh has succeeded.
 */
package com.ximalaya.ting.android.live.conchugc.manager.resource.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.live.common.lib.ResourcePreloader;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.entity.EntResourceMap;
import com.ximalaya.ting.android.live.conchugc.manager.resource.IResourceLoader;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.player.MD5;

import java.io.File;
import java.util.List;

/**
 * “交友语聊房间”的资源读取器
 * 此loader负责加载配置资源，并预加载其中的背景资源文件。
 */
public class EntResourceLoader implements IResourceLoader {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EntResourceLoader instance;

    public static EntResourceLoader getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (EntResourceLoader.class) {
                if (instance == null) {
                    instance = new EntResourceLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the loader.
     */
    private EntResourceLoader() {
    }

    public final String logTag = "EntResourceLoader";

    final void log(String msg) {
        LiveHelper.Logger2.log(logTag + " pre-load " + msg);
    }

    /**
     * Written by ResourceRefreshCallback and read by TemplateLookupCallback; a successful response
     * carrying a null map leaves the previous map in place.
     */
    EntResourceMap resourceMap;
    /**
     * Set by loadData and cleared by ResourceRefreshCallback on success or error; it only guards
     * loadData, so refreshes started by the asynchronous lookup are not held back by it.
     */
    boolean loading;

    /**
     * 根据资源ID获得 资源文件的本地路径
     */
    @Override
    public String getLocalPathById(@Nullable Context context, String id) {
        EntResourceMap.ResourceModel resource = getResourceById(id);
        if (resource == null) {
            return null;
        }
        // The background image URL is the only file this path lookup resolves; a model without one
        // yields null.
        String bgPath = resource.getBgImagePath();
        if (TextUtils.isEmpty(bgPath)) {
            return null;
        }
        // With no context passed, the current top activity is handed to the image manager.
        File file = ImageManager.from(context == null ? BaseApplication.getTopActivity() : context).getDownloadedFilePathByUrl(bgPath);
        if (file == null) {
            return null;
        }
        return file.getPath();
    }

    /**
     * 根据资源URL获得 资源文件的本地路径
     */
    @Override
    public String getLocalPathByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // With no context passed, the application context is used instead.
        File file = ImageManager.from(context == null ? BaseApplication.getMyApplicationContext() : context).getDownloadedFilePathByUrl(url);
        if (file == null) {
            return null;
        }
        return file.getPath();
    }

    @Override
    public EntResourceMap.ResourceModel getResourceById(String id) {
        return resourceMap != null ? resourceMap.getTemplateById(id) : null;
    }

    @Override
    public void loadData(Context context) {
        // A second call while a request is still pending returns at once, so only one loadData
        // request is in flight.
        if (loading) {
            return;
        }

        loading = true;
        // No callback is passed because nobody waits on this refresh; ResourceRefreshCallback
        // queues the downloads on its own.
        refreshResource(null); // 刷新配置，然后预加载图片。
    }

    /**
     * 判断文件是否已经被缓存过。
     * @param context   Context.
     * @param url       网络图片的url。
     */
    private boolean isFileCached(Context context, String url) {
        File file = ImageManager.from(context).getDownloadedFilePathByUrl(url);
        if (file != null) {
            // A zero-length file is deleted and reported as not cached, so an empty leftover file
            // is downloaded again rather than trusted.
            if (file.length() > 0) {
                return true;
            } else {
                file.delete();
            }
        }
        return false;
    }

    /**
     * 异步获取资源配置
     */
    @Override
    public void getResourceById(String id, IDataCallBack<EntResourceMap.ResourceModel> iDataCallBack) {
        // Without a callback the result could not be delivered, so no request is sent.
        if (iDataCallBack == null) {
            return;
        } // 从缓存优先取配置信息，如果没有就从网络刷新一次。
        EntResourceMap.ResourceModel templateModel = getResourceById(id);
        if (templateModel != null) {
            iDataCallBack.onSuccess(templateModel);
            return;
        }
        // On a miss the whole configuration is fetched again; if the new map still lacks the ID,
        // the callback receives onSuccess(null), not an error.
        refreshResource(new TemplateLookupCallback(this, iDataCallBack, id));
    }


    @Override
    public EntResourceMap.ResourceModel getTemplateById(String id) {
        return resourceMap != null ? resourceMap.getTemplateById(id) : null;
    }


    private void refreshResource(IDataCallBack<EntResourceMap> callBack) {
        log("s1 refreshResource, " + resourceMap);
        // Every call sends a new request; nothing here merges concurrent refreshes.
        ConchRoomRequest.getEntResourceMap(new ResourceRefreshCallback(this, callBack));
    }

    /**
     * 如果 背景/动画 资源文件未被缓存，就预下载
     * 对应的下载管理器是 DownloadManager。
     * 正在下载的任务会记录在DownloadManager里。
     */
    public void downloadIfNotExist(Context context, String url) { // 背景/动画 资源文件未被缓存，就预下载
        // A null context or empty URL returns without checking the cache or queuing anything.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (isFileCached(context, url)) {
            log(" s4文件缓存已存在：" + url);
            return;
        }

        List<BaseDownloadTask> downloadList = DownloadManager.getInstance().getDownloadList();
        if (downloadList != null) {
            log(" s5当前下载任务个数: " + downloadList.size());
            for (BaseDownloadTask task : downloadList) {
                // A queued task counts as a duplicate only if it is a
                // ResourcePreloader.TemplateDownloadTask whose download URL equals this one.
                if (task instanceof ResourcePreloader.TemplateDownloadTask) {
                    if (url.equals(((ResourcePreloader.TemplateDownloadTask) task).getDownloadUrl())) {
                        log(" s6当前下载任务已存在，不再发出：" + url);
                        return;
                    }
                }
            }
        }
        downloadFile(url);
    }

    private void downloadFile(String url) {
        log("s7 downloadFile: " + url);
        ResourceDownloadTask task = new ResourceDownloadTask(url);
        DownloadManager.getInstance().download(task, false);
    }

    /**
     * Describes one background or animation file download for DownloadManager, identified by its
     * URL.
     */
    public static class ResourceDownloadTask  extends BaseDownloadTask {
        private String url;

        public ResourceDownloadTask(String url) {
            this.url = url;
        }

        private boolean isMediaUrl(){
            //svga或者mp4 结尾

            return !TextUtils.isEmpty(url) && (url.endsWith(".svga") || url.endsWith(".mp4"));
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            // Equality is defined only against ResourcePreloader.TemplateDownloadTask instances
            // with the same URL; with an empty URL it falls back to the superclass check.
            if (!(obj instanceof ResourcePreloader.TemplateDownloadTask)) {
                return false;
            }

            if (!TextUtils.isEmpty(url)) {
                return url.equals(((ResourcePreloader.TemplateDownloadTask)obj).getDownloadUrl());
            }

            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            if (!TextUtils.isEmpty(url)) {
                // Hashing the URL lets tasks for the same URL hash alike, matching the URL
                // comparison in equals.
                return url.hashCode();
            }
            return super.hashCode();
        }

        @Override
        public String getDownloadUrl() {
            return url;
        }

        @Override
        public String getLocalName() {
            // Naming the file by the URL's MD5 gives the same URL the same file name on every
            // download.
            return MD5.md5(url);
        }

        @Override
        public String getLocalPath() {
            // Files land in the image manager's download cache directory.
            String path = ImageManager.DOWNLOAD_CACHE_DIR;
            log("DownloadTask getLocalPath: " + path);
            return path;
        }

        @Override
        public boolean isRefresh() {
            return false;
        }

        @Override
        public void handleStartDownload() {
            log("handleStartDownload: " + url);
        }

        @Override
        public void handleUpdateDownload(long speed, long progress) {
        }

        @Override
        public void handleDownloadError(Exception e, int errorCode, int whichProgress) {
            // Only when an exception is supplied is the partial file at getLocalPath/getLocalName
            // removed, so a broken file is not left behind under the URL's name.
            if (e != null) {
                e.printStackTrace();
                log( "CompleteDownload: error: " + mState + " url:" + url + e.getMessage());
                File file = new File(getLocalPath(), getLocalName());
                boolean deletedFlag = file.delete();
                if (deletedFlag) {
                    log("CompleteDownload: error delete file: " + file.getAbsolutePath());
                } else {
                    log("CompleteDownload: error delete file: " + file.getAbsolutePath() + " fail");
                }
            }
        }

        @Override
        public void handleCompleteDownload() {
            log("CompleteDownload: mState: " + mState+ " url:" + url + Thread.currentThread().getName());
            if (mState == 3) {
                if (isMediaUrl()) {
                }
            }
        }

        @Override
        public void handleStopDownload() {
            log("StopDownload: " + url);

        }

        /**
         * Appends a suffix so task messages can be told apart from the loader's own prefixed ones.
         */
        private void log(String msg) {
            LiveHelper.Logger2.log(msg + "/DownloadTask ");
        }

    }

    @Override
    public LiveTemplateModel.TemplateDetail.EnterAnimation getEnterAnimTemplateById(String id) {
        return null;
    }

}
