package com.ximalaya.ting.android.route.scheme;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.hybrid.intercept.server.HttpResourceDownloader;
import com.ximalaya.ting.android.hybrid.intercept.server.IDownloadListener;
import com.ximalaya.ting.android.hybrid.intercept.b.ZipUtil;
import com.ximalaya.ting.android.route.scheme.fetch.SchemeCheckRequester;
import com.ximalaya.ting.android.route.scheme.model.CheckSchemeData;
import com.ximalaya.ting.android.route.scheme.model.RouterSchemeModel;
import com.ximalaya.ting.android.route.scheme.model.SchemeSetting;
import com.ximalaya.ting.android.route.scheme.parse.SchemeFileParser;
import com.ximalaya.ting.android.route.scheme.parse.SchemeVersionPrefs;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;

/**
 * 只要传入h5_scheme
 * 就可以知道是h5还是原生，以及对应的url
 */
public class RouterSchemeManager {

    public static final String ROUTER_SCHEME_DIR = "RouterScheme";
    Context appContext;
    ExecutorService executor;
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, new TimerThreadFactory());
    private ScheduledFuture scheduledTask;
    IXmRouterSchemeConfig config;

    //缓存
    Map<String, SchemeSetting> schemeSettings = new HashMap<>();

    private RouterSchemeManager() {
    }

    private static class SingletonHolder {
        private static RouterSchemeManager INSTANCE = new RouterSchemeManager();
    }

    public static RouterSchemeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void startCheck() {
        if (executor == null) {
            return;
        }
        executor.execute(new SchemeReloadTask());
    }

    public void cancelScheduledTask() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            scheduledTask.cancel(true);
        }
        scheduledTask = null;
    }

    final void reportError(String error) {
        if (config != null) {
            config.statErrorInfo(error);
        }
    }


    public void init(Context context, IXmRouterSchemeConfig config) {
        this.appContext = context;
        this.config = config;
        executor = Executors.newSingleThreadExecutor(new SchemeThreadFactory());
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
        }
    }


    /**
     * @param path 跳转scheme，不一定是h5和native和h5
     */
    public SchemeSetting getSchemeSetting(String path) {
        if (TextUtils.isEmpty(path) || schemeSettings == null) {
            return null;
        }

        synchronized (RouterSchemeManager.class) {

            if (schemeSettings == null) {
                return null;
            }

            SchemeSetting setting = schemeSettings.get(path);
            return setting;
        }


    }

    public void checkSchemeVersion() {
        SchemeCheckRequester fetcher = new SchemeCheckRequester(appContext, config);
        fetcher.requestVersion(new CheckVersionCallback());
    }


    class ResourceDownloadListener implements IDownloadListener {
        String tmpZipPath;
        CheckSchemeData data;

        ResourceDownloadListener(String tmpZipPath, CheckSchemeData data) {
            this.tmpZipPath = tmpZipPath;
            this.data = data;
        }

        @Override
        public void onSuccess(String downloadUrl) {
            //解压后删除zip包
            if (unzipScheme(tmpZipPath, getSchemeDirPath())) {
                loadSchemeList(null);
            }
            //不管解压是否成功，都删除下载临时文件
            File tmpFile = new File(tmpZipPath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        }

        @Override
        public void onError(String message) {

        }

        @Override
        public void onProgress(int fileSize, int downLoadSize) {

        }
    }


    class CheckVersionCallback implements IFetchCallback<CheckSchemeData> {
        //当需要更新时会回调到这里
        @Override
        public void onSuccess(final CheckSchemeData data) {

            if (data == null) {
                return;
            }

            String localVersion = SchemeVersionPrefs.getLocalVersion(appContext);
            if (localVersion.equals(data.getVersion())) {
                return;
            }

            HttpResourceDownloader downloader = new HttpResourceDownloader(appContext);
            downloadScheme(downloader, data);
            //下载、解压，到了本地，
            // 本地去实时读取最新文件，有个文件
            // 配表

        }

        @Override
        public void onError(String msg) {

        }
    }

    private void downloadScheme(HttpResourceDownloader downloader, CheckSchemeData data) {

        String tmpZipPath = getTmpZipPath(data);
        downloader.download(data.getUrl(), tmpZipPath, data.getMd5(), new ResourceDownloadListener(tmpZipPath, data));
    }


    //scheme路由存储地址
    final String getSchemeDirPath() {
        File dir = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + ROUTER_SCHEME_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    //解压scheme内容
    private boolean unzipScheme(String zipPath, String targetPath) {
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            return false;
        }

        File targetDir = new File(targetPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        try {
            ZipUtil.unzipFile(zipPath, targetPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    //临时存放下载后的zip包地址
    private String getTmpZipPath(CheckSchemeData data) {
        File dir = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + "RouterSchemeTmp");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String fileName = data.getMd5() + ".zip";
        return dir.getAbsolutePath() + File.separator + fileName;
    }

    private void loadSchemeList(@Nullable IFetchCallback<List<RouterSchemeModel>> callback) {
        //读取文件

        if (appContext == null) {
            return;
        }

        File schemeFile = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + ROUTER_SCHEME_DIR + File.separator + "scheme.json");
        if (schemeFile.exists() == false) {
            return;
        }

        DelegatingFetchCallback delegatingFetchCallback = new DelegatingFetchCallback(callback);
        SchemeFileParser.parseSchemeFile(schemeFile, delegatingFetchCallback);


    }

    class DelegatingFetchCallback implements IFetchCallback<List<RouterSchemeModel>> {
        IFetchCallback<List<RouterSchemeModel>> callback;

        DelegatingFetchCallback(IFetchCallback<List<RouterSchemeModel>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<RouterSchemeModel> data) {

            new AsyncTask<List<RouterSchemeModel>, Void, Void>() {

                @Override
                protected Void doInBackground(List<RouterSchemeModel>[] lists) {
                    List<RouterSchemeModel> dataFile = lists[0];
                    synchronized (RouterSchemeManager.class) {
                        if (callback != null) {
                            callback.onSuccess(dataFile);
                        }

                        if (dataFile == null || dataFile.size() == 0) {
                            return null;
                        }

                        for (RouterSchemeModel model : dataFile) {

                            SchemeSetting setting = new SchemeSetting();
                            setting.setLegacy(model.getLegacy());
                            setting.setUrl(model.getTarget());
                            schemeSettings.put(model.getKey(), setting);
                        }
                    }

                    return null;
                }
            }.execute(data);


        }

        @Override
        public void onError(String msg) {
            if (callback != null) {
                callback.onError(msg);
            }
        }
    }


    class TimerThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(@NotNull Runnable r) {
            Thread t = new Thread(r);
            t.setName("hybrid-scheme-timer");
            return t;
        }
    }

    class SchemeThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(@NotNull Runnable r) {
            Thread t = new Thread(r);
            t.setName("hybrid-scheme-cached");
            return t;
        }
    }

    class CheckSchemeRunnable implements Runnable {

        @Override
        public void run() {
            checkSchemeVersion();
        }
    }

    class SchemeReloadTask implements Runnable {

        @Override
        public void run() {
            loadSchemeList(null);
        }
    }

}
