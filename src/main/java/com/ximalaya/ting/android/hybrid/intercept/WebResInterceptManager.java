/*
 * Singleton that manages the locally installed static web resources. init sets up the config,
 * context, database store and in-memory cache. checkServerResource asks the server for the current
 * package. The callback classes then chain download, unzip, manifest parsing and syncResources,
 * and end with a cache reload. getWebResource serves lookups from the cache, checks each file's
 * md5, and queues removal of invalid entries. Removals share the single-thread executor with
 * download starts, so queued tasks run one at a time in the order they were submitted.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybrid.intercept.a.FileListParser;
import com.ximalaya.ting.android.hybrid.intercept.a.WebResourceFileManager;
import com.ximalaya.ting.android.hybrid.intercept.b.Md5Util;
import com.ximalaya.ting.android.hybrid.intercept.b.PathUtil;
import com.ximalaya.ting.android.hybrid.intercept.cache.IResCache;
import com.ximalaya.ting.android.hybrid.intercept.cache.WebResCache;
import com.ximalaya.ting.android.hybrid.intercept.db.IResLocal;
import com.ximalaya.ting.android.hybrid.intercept.db.LocalResDatabase;
import com.ximalaya.ting.android.hybrid.intercept.model.CheckResourceData;
import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;
import com.ximalaya.ting.android.hybrid.intercept.server.HttpResourceDownloader;
import com.ximalaya.ting.android.hybrid.intercept.server.ResourceCheckClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebResInterceptManager {

    private static final String logTag = "WebResInterceptManager";

    /**
     * 1024 * 1024 * 200 = 209715200 bytes, below the int limit; it is the free-space threshold for
     * downloading, and it is public and non-final.
     */
    public static long maxCacheSize = 1024 * 1024 * 200;
    /**
     * These package-private fields are read directly by the helper classes and stay null until
     * init runs.
     */
    IResLocal localStore;
    Context context;
    InterceptConfig config;
    IResCache cache;

    private ResourceCheckClient downloader;
    /**
     * A single thread means download starts and removals never run at the same time as each other.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor(new ResourceThreadFactory(this));

    private WebResInterceptManager() {
    }

    /**
     * Rebuilds the cache map, keyed by each resource's match condition; a later entry with the
     * same key overwrites an earlier one. A null list keeps the old cache. This needs init first,
     * because localStore is set there.
     */
    public void refreshCache() {
        List<WebResource> webResources = localStore.getAllWebResource();
        if (webResources != null) {
            Map<String, WebResource> caches = new HashMap<>(webResources.size());
            for (WebResource webResource : webResources) {
                caches.put(webResource.getMatchCond(), webResource);
            }
            cache.setCache(caches);
        }
    }

    public static WebResInterceptManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    final void loadResourceList(String path, IFetchCallback callback) {
        FileListParser.parseFileList(path, new ResourceListCallback(this, callback));
    }

    /**
     * A resource is valid only if its file exists and the file's md5 equals the recorded one;
     * otherwise removal is queued and false is returned. The whole file is hashed on every lookup.
     */
    private boolean isResourceValid(WebResource webResource) {
        if (webResource != null) {
            File file = new File(webResource.getFullFilePath());
            if (file.exists()) {
                String md5 = Md5Util.computeMd5(file);
                if (md5 != null && md5.equals(webResource.getMd5())) {
                    return true;
                } else {
                    scheduleRemove(webResource);
                }
            } else {
                scheduleRemove(webResource);
            }
        }
        return false;
    }

    /**
     * Until this runs, checkServerResource returns early and getWebResource returns null, because
     * config is null.
     */
    public void init(InterceptConfig config) {
        this.config = config;
        this.context = config.getContext();
        this.downloader = new ResourceCheckClient(this.config);

        localStore = new LocalResDatabase(this.context);

        cache = new WebResCache();
    }

    public void checkServerResource() {
        if (downloader == null) {
            return;
        }
        downloader.checkResource(new ResourceCheckCallback(this));
    }

    void scheduleDownload(CheckResourceData checkResourceData, String serverVersion) {
        executor.execute(new ResourceDownloadTask(this, checkResourceData, serverVersion));
    }

    void downloadZip(CheckResourceData checkData, IFetchCallback callback) {
        // With no external cache dir there is nowhere to write the zip, so the error is reported
        // instead.
        if (context.getExternalCacheDir() == null && callback != null) {
            callback.onError("sdcard cache dir is null");
            return;
        }
        // The zip is named by its md5: an md5 of "ab12" gives ab12.zip in the external cache dir.
        // InstallResultCallback deletes the same path.
        String zipPath = context.getExternalCacheDir().getAbsolutePath() + File.separator + checkData.getMd5() + ".zip";
        new HttpResourceDownloader(new UrlConnectionProvider(this)).download(checkData.getUrl(), zipPath, checkData.getMd5(), new ResourceDownloadListener(this, zipPath, callback));
    }

    void installZip(String zipPath, IFetchCallback callback) {
        if (zipPath == null || !new File(zipPath).exists()) {
            if (callback != null) {
                callback.onError("InstallZip failed zip file is not exist " + zipPath);
            }
            return;
        }
        String staticDir = config.getWebInterceptConfig().getInstallDir();
        // When the config gives no install dir, "web_static_res" under the external cache dir is
        // used.
        if (TextUtils.isEmpty(staticDir)) {
            staticDir = config.getContext().getExternalCacheDir().getAbsolutePath() + File.separator + "web_static_res";
        }
        // The flag is set before unzipping, so getWebResource stops serving files while they are
        // replaced; InstallResultCallback clears it.
        WebResourceFileManager.getInstance().setInitialized(true);
        WebResourceFileManager.getInstance().unzip(zipPath, staticDir, new ManifestFetchCallback(this, callback));
    }

    /**
     * Op 0 marks a removal, and op 1 marks an add only when its file exists; other op values are
     * ignored. Example: three entries with op 1 and file present, op 1 and file missing, op 0 give
     * one put and one remove. The callback gets success only if both store calls succeed. If
     * either fails, it gets nothing.
     */
    void syncResources(List<WebResource> list, IFetchCallback callback) {
        // An empty or null list is reported as an error rather than as an empty sync.
        if (list == null || list.size() == 0) {
            if (callback != null) {
                callback.onError("sync fail, WebResource list is empty");
            }
            return;
        }
        List<WebResource> putList = new ArrayList<>();
        List<WebResource> removeList = new ArrayList<>();
        for (WebResource webResource : list) {
            if (webResource.getOp() == 0) {
                removeList.add(webResource);
            } else if (webResource.getOp() == 1) {
                File file = new File(webResource.getFullFilePath());
                if (file.exists()) {
                    putList.add(webResource);
                }
            }
        }
        boolean suc1 = true;
        if (putList.size() > 0) {
            suc1 = localStore.putAllWebRes(putList);
        }

        boolean suc2 = true;
        if (removeList.size() > 0) {
            suc2 = localStore.removeWebRes(removeList);
        }
        if (suc1 && suc2 && callback != null) {
            callback.onSuccess("success");
        }
    }

    public WebResource getWebResource(String url) {
        // 在静态资源更新时，跳过静态资源拦截
        if(WebResourceFileManager.getInstance().isInitialized()){
            return null;
        }
        if (config != null && config.getWebInterceptConfig() != null
                && config.getWebInterceptConfig().isInternalUrl(url) && !TextUtils.isEmpty(url)) {
            // The cache key is the URL's file name without its extension, so it must match the
            // match condition used in refreshCache.
            String fileName = PathUtil.getFileNameWithoutExtension(url);
            if(!TextUtils.isEmpty(fileName)){
                WebResource webResource = cache.getWebRes(fileName);
                if (isResourceValid(webResource)) {
                    return webResource;
                }
            }
        }
        return null;
    }

    private void scheduleRemove(WebResource webResource) {
        if (webResource == null) {
            return;
        }
        executor.execute(new ResourceRemoveTask(this, webResource));
    }

    /**
     * The holder class creates the instance lazily, and the JVM's class initialization makes that
     * creation thread-safe.
     */
    private static class SingletonHolder {
        private static WebResInterceptManager INSTANCE = new WebResInterceptManager();
    }
}
