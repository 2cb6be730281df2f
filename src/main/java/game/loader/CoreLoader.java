/*
 * Checks whether the game engine core for this device's ABI is already installed, and downloads it
 * if it is not. start validates the parameters and the global config labels, then rebuilds the
 * saved core info from shared preferences and compares it with the configured version and the
 * on-disk files. onCoreChecked then either reports success at once or starts a download. The
 * download's outcome goes through the CoreDownloadCallback built with coreListener. Every report
 * casts callback to StageCallback, so the callback passed in must be one.
 */
package game.loader;

import app.archive.FileUtils2;

import android.content.Context;
import android.os.Bundle;

import game.download.CoreDownloadCallback;
import game.download.CoreDownloadTask;
import game.download.CoreDownloader;
import game.download.CoreInfo;
import game.download.CoreManager;
import game.download.LoaderFactory;
import sdk.config.SudGlobals;
import sdk.logging.SudLogger;
import sdk.model.SudConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import tech.sud.mgp.core.GameInfo;

public class CoreLoader implements LoaderStage {
    public static final String TAG = "SudMGP " + CoreLoader.class.getSimpleName();

    /**
     * The manager owns the core and download directories, the preferences and the downloader whose
     * call is shared across loads.
     */
    public final Context context;
    public final CoreManager core;
    public final Callback2 callback;
    public GameInfo gameInfo;
    /**
     * Reset by each start and checked only in onCoreChecked, so cancel stops a pending success or
     * download only if it lands before that check.
     */
    public boolean cancelled = false;

    public CoreLoader(Context context, LoaderFactory factory, Callback2 callback) {
        this.context = context;
        this.callback = callback;
        core = factory.getCoreManager();

    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void start(GameInfo gameInfo, Bundle params) {
        boolean installed = false;
        cancelled = false;
        this.gameInfo = gameInfo;
        // A null bundle is the only error reported with code 0; the other failures in this stage
        // use -1.
        if (params == null) {
            ((StageCallback) callback).onStageError(LoadStage.LoadCore, 0, "Bundle params cannot be null");
            return;
        }

        SudConfig.Labels labels = null;
        if (SudGlobals.config != null && SudGlobals.config.detail != null ) {
            labels = SudGlobals.config.detail.labels;
        }

        // All three labels must be non-empty: icon is the default download URL, name is the
        // expected core version, and desc is required even though only this check reads it.
        if (labels == null
                || labels.icon == null || labels.icon.isEmpty()
                || labels.name == null || labels.name.isEmpty()
                || labels.desc == null || labels.desc.isEmpty()) {
            ((StageCallback) callback).onStageError(LoadStage.LoadCore, -1, "sdkEtCfg url_arm64_v8a version key cannot be empty");
            return;
        }

        // The core counts as installed only when the saved core info has the configured version
        // and both core files are complete; otherwise the core directory is cleared
        CoreInfo coreInfo;
        // If any of the six JSON keys is missing or has the wrong type, the JSONException leaves
        // coreInfo null, so the core is treated as not installed.
        String saved = core.storage.preferences.getString("ert_game_core_info", "");
        if (saved != null && !saved.isEmpty()) {
            try {
                JSONObject object = new JSONObject(saved);
                coreInfo = new CoreInfo();
                coreInfo.version = object.getString("version");
                coreInfo.url = object.getString("url");
                coreInfo.fileNameMd5 = object.getString("fNameMd5");
                coreInfo.totalSize = object.getInt("fTotalSize");
                coreInfo.dexJarSize = object.getInt("fTotalSizeEgretDexJar");
                coreInfo.libSoSize = object.getInt("fTotalSizeLibEgretSo");
            } catch (JSONException e) {
                coreInfo = null;
            }
        } else {
            coreInfo = null;
        }
        if (coreInfo != null) {
            SudLogger.info(CoreManager.TAG, "isCoreInstalled gameCoreInfo != null");
            String version = labels.name;
            // For example, saved version "1.2" and labels.name "1.2" lead to a size check of both
            // files against the saved sizes; "1.3" skips the check and leaves installed false.
            if (version != null && !version.isEmpty() && version.equals(coreInfo.version)) {
                boolean dexJarOk = core.checkFile(core.coreDir, "egret-dex.jar", coreInfo.dexJarSize);
                boolean libSoOk = core.checkFile(core.coreDir, "libegret.so", coreInfo.libSoSize);
                SudLogger.info(CoreManager.TAG, "isCoreInstalled isOK1=" + dexJarOk + "  isOk2=" + libSoOk);
                installed = dexJarOk && libSoOk;
            }
        }
        if (!installed) {
            // Removes any partial or outdated core before a fresh download is unpacked into the
            // same directory.
            FileUtils2.deleteFile(core.coreDir);
        }
        onCoreChecked(labels, installed, core.getAbi(), core.coreDir);
    }

    /**
     * Runs on the caller's thread straight after the install check; etCorePath is set on the
     * shared GameInfo only when the core is already present.
     */
    private void onCoreChecked(SudConfig.Labels labels, boolean isInstalled, String platform, String etCorePath) {
        SudLogger.info(TAG, "isCoreInstalled isInstalled=" + isInstalled);
        if (cancelled) return;
        if (isInstalled) {
            gameInfo.etCorePath = etCorePath;
            ((StageCallback) callback).onStageSuccess(LoadStage.LoadCore);
        } else {
            String downloadUrl = labels.icon;
            // Each known ABI takes its own label field: armeabi-v7a uses url, x86 uses tag and
            // x86_64 uses extra. An unknown ABI such as "mips" keeps the icon URL.
            if (platform.equals("armeabi-v7a")) {
                downloadUrl = labels.url;
            } else if (platform.equals("arm64-v8a")) {
                downloadUrl = labels.icon;
            } else if (platform.equals("x86")) {
                downloadUrl = labels.tag;
            } else if (platform.equals("x86_64")) {
                downloadUrl = labels.extra;
            }
            // A null or empty URL for the chosen ABI ends the stage with an error instead of
            // starting a request.
            if (downloadUrl == null)
                downloadUrl = "";
            if (downloadUrl.isEmpty()) {
                ((StageCallback) callback).onStageError(LoadStage.LoadCore, -1, "core download url cannot be empty");
                return;
            }

            // Download the core archive for this ABI, replacing any running core download
            String fileName = FileUtils2.md5(downloadUrl) + ".zip";
            CoreInfo coreInfo = new CoreInfo();
            coreInfo.version = labels.name;
            coreInfo.fileNameMd5 = fileName;
            CoreDownloader downloader = core.downloader;
            String coreDir = core.coreDir;
            String downloadDir = core.downloadDir;
            CoreDownloadCallback downloadCallback = new CoreDownloadCallback(core, coreListener, coreInfo);
            Call call = downloader.call;
            // Only one core download runs at a time: an earlier call still held by the shared
            // downloader is cancelled before the new one is stored.
            if (call != null) {
                call.cancel();
                downloader.call = null;
            }
            // The download directory is wiped and recreated so no leftover archive from an earlier
            // attempt remains.
            FileUtils2.deleteFile(downloadDir);
            FileUtils2.createDir(coreDir);
            FileUtils2.createDir(downloadDir);
            downloadCallback.onDownloadStart();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write each time out after 15 seconds. The new call is stored in
            // downloader.call before enqueueing so that a later start can cancel it.
            TimeUnit unit = TimeUnit.SECONDS;
            (downloader.call = builder.connectTimeout(15L, unit).readTimeout(15L, unit).writeTimeout(15L, unit).build()
                    .newCall(new Request.Builder().url(downloadUrl).build()))
                    .enqueue(new CoreDownloadTask(downloader, downloadCallback, downloadDir, fileName, platform, coreDir));
        }
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist before start can
     * be called.
     */
    public CoreManager.CoreCallback coreListener = new CoreDownloadListener(this);

    public final CoreManager.LoadCallback  loadListener = new CoreInstallListener(this);
}
