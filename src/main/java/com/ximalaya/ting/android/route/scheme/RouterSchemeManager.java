/*
 * Keeps a process-wide cache of scheme settings keyed by jump path and manages the local copy of
 * the scheme package they come from. init must run first: it stores the context and config and
 * creates the single-thread executor that startCheck feeds, and before that startCheck does
 * nothing. checkSchemeVersion asks the server about the current package.
 * downloadSchemeSettingFileReal fetches its zip into a temporary folder, unzipSchemeSettingFile
 * unpacks a zip into a target folder, and readSchemeReal parses scheme.json from the scheme
 * folder. getSchemeSetting reads the cache under the class lock.
 */
package com.ximalaya.ting.android.route.scheme;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.hybrid.intercept.server.HttpResourceDownloader;
import com.ximalaya.ting.android.hybrid.intercept.b.ZipUtil;
import com.ximalaya.ting.android.route.scheme.fetch.SchemeCheckRequester;
import com.ximalaya.ting.android.route.scheme.model.CheckSchemeData;
import com.ximalaya.ting.android.route.scheme.model.RouterSchemeModel;
import com.ximalaya.ting.android.route.scheme.model.SchemeSetting;
import com.ximalaya.ting.android.route.scheme.parse.SchemeFileParser;
import com.ximalaya.ting.android.route.scheme.parse.SchemeVersionPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * 只要传入h5_scheme
 * 就可以知道是h5还是原生，以及对应的url
 */
public class RouterSchemeManager {

    public static final String ROUTER_SCHEME_DIR = "RouterScheme";
    Context appContext;
    ExecutorService executor;
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, new TimerThreadFactory(this));
    /**
     * init and cancelScheduledTask both cancel this with interruption.
     */
    private ScheduledFuture scheduledTask;
    IXmRouterSchemeConfig config;

    //缓存
    Map<String, SchemeSetting> schemeSettings = new HashMap<>();

    private RouterSchemeManager() {
    }

    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches this class, and class
     * initialisation makes that happen once across threads.
     */
    private static class SingletonHolder {
        private static RouterSchemeManager INSTANCE = new RouterSchemeManager();
    }

    public static RouterSchemeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Runs a SchemeReloadTask on the single-thread executor, so reload tasks run one after another
     * rather than in parallel.
     */
    public void startCheck() {
        if (executor == null) {
            return;
        }
        executor.execute(new SchemeReloadTask(this));
    }

    /**
     * Interrupts the task if it is still pending or running, then clears the reference either way,
     * so a second call does nothing.
     */
    public void cancelScheduledTask() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            scheduledTask.cancel(true);
        }
        scheduledTask = null;
    }

    /**
     * Forwards the message to the configured statistics hook; it is dropped when init has not
     * supplied a config.
     */
    final void reportError(String error) {
        if (config != null) {
            config.statErrorInfo(error);
        }
    }


    public void init(Context context, IXmRouterSchemeConfig config) {
        this.appContext = context;
        this.config = config;
        executor = Executors.newSingleThreadExecutor(new SchemeThreadFactory(this));
        // Cancels, with interruption, any task scheduled before this init; the reference itself is
        // left in place.
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
        }
    }


    /**
     * @param path 跳转scheme，不一定是h5和native和h5
     */
    public SchemeSetting getSchemeSetting(String path) {
        // An empty path returns null without taking the lock, and a path with no cached entry also
        // gives null.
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
        // A new requester is made for each check; it returns early without a config, so before
        // init no request is sent.
        SchemeCheckRequester fetcher = new SchemeCheckRequester(appContext, config);
        fetcher.requestVersion(new CheckVersionCallback(this));
    }

    /**
     * Downloads the settings package of the server's version (on the manager's executor).
     */
    final void downloadSchemeSettingFileReal(HttpResourceDownloader downloader, CheckSchemeData data) {
        // Example: an MD5 of abc gives <files dir>/RouterSchemeTmp/abc.zip, and the same MD5 is
        // handed to the downloader along with the URL.
        String tmpZipPath = getTmpZipPath(data);
        downloader.download(data.getUrl(), tmpZipPath, data.getMd5(), new ResourceDownloadListener(this, tmpZipPath, data));
    }

    //scheme路由存储地址
    final String getSchemeDirPath() {
        // The folder is created on demand under the app's internal files dir, so callers get an
        // existing path as long as mkdirs succeeds.
        File dir = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + ROUTER_SCHEME_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    //解压scheme内容
    final boolean unzipSchemeSettingFile(String zipPath, String targetPath) {
        File zipFile = new File(zipPath);
        // A missing zip and any exception while unzipping both give false, so the caller learns
        // only success or failure.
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

        // Naming the file by MD5 means two packages with the same checksum share one temporary
        // path.
        String fileName = data.getMd5() + ".zip";
        return dir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Reads the local settings file (scheme.json in the scheme dir) and hands its entries to the
     * callback; nothing happens while there is none.
     */
    final void readSchemeReal(@Nullable IFetchCallback<List<RouterSchemeModel>> callback) {
        // Without a context there is no files dir to look in, so this returns without calling the
        // callback.
        if (appContext == null) {
            return;
        }

        File schemeFile = new File(getSchemeDirPath() + File.separator + "scheme.json");
        if (!schemeFile.exists()) {
            return;
        }

        // The parser reports to a DelegatingFetchCallback that wraps the caller's callback, which
        // may be null.
        SchemeFileParser.parseSchemeFile(schemeFile, new DelegatingFetchCallback(this, callback));
    }

}
