/*
 * Loads a game package for the package stage. start skips the work when the parameters flag the
 * game as already installed. Otherwise it enqueues an HTTP download of gameInfo.eUrl into the
 * downloader's package directory. Download events come back through PackageDownloadListener, which
 * calls the package-private helpers here. onDownloadSuccess checks the file's MD5 against
 * gameInfo.hash, records the path and reports the install messages and success. Stage results,
 * messages and progress all go through callback cast to StageCallback.
 */
package game.loader;

import app.archive.FileUtils2;
import app.archive.Md5Util;

import android.content.Context;
import android.os.Bundle;

import com.sud.mgp.R;

import game.download.DownloadClient;
import game.download.LoaderFactory;
import game.download.PackageDownloadCallback;
import game.download.PackageDownloadTask;
import game.download.PackageDownloader;
import game.download.PackageRequest;
import sdk.logging.SudLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import tech.sud.mgp.core.GameInfo;

public class PackageLoader implements LoaderStage {
    public static final String TAG = "SudMGP " + PackageLoader.class.getSimpleName();

    public final Callback2 callback;
    public final PackageDownloader downloader;
    public Context context;
    public GameInfo gameInfo;

    /**
     * Created during construction with this loader, so both listeners stay bound to this instance
     * for its whole life.
     */
    public final PackageDownloader.DownloadListener downloadListener = new PackageDownloadListener(this);
    public final PackageDownloader.InstallListener installListener = new PackageInstallListener(this);

    public PackageLoader(Context context, LoaderFactory factory, Callback2 callback) {
        this.context = context;
        downloader = factory.getPackageDownloader();
        this.callback = callback;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void start(GameInfo gameInfo, Bundle initParams) {
        this.gameInfo = gameInfo;
        // A missing bundle or a missing "_game_installed" key counts as false, so the download
        // goes ahead.
        boolean gameInstalled = initParams != null && initParams.getBoolean("_game_installed");
        if (gameInstalled) {
            ((StageCallback) callback).onStageSuccess(LoadStage.LoadPackage);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ert_package_url", this.gameInfo.url);
        bundle.putString("ert_package_hash", this.gameInfo.hash);

        // Download the game package, replacing any running package download
        String fileName = FileUtils2.md5(gameInfo.eUrl) + ".rpk";
        PackageRequest request = new PackageRequest();
        request.mgId = gameInfo.mgId;
        request.version = gameInfo.version;
        request.fileName = fileName;
        SudLogger.info(PackageDownloader.TAG, "downloadPackage");
        DownloadClient client = downloader.client;
        String packageDir = downloader.packageDir;
        PackageDownloadCallback downloadCallback = new PackageDownloadCallback(downloader, downloadListener, request);
        Call call = client.call;
        // The client keeps one call at a time: a package download already running is cancelled
        // before the new one replaces it.
        if (call != null) {
            call.cancel();
            client.call = null;
        }
        // Unlike the core stage, the package directory is only created and never wiped, so earlier
        // packages stay on disk.
        FileUtils2.createDir(packageDir);
        downloadCallback.onDownloadStart();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each of the three timeouts is 15 seconds. The call is stored on the shared client before
        // being enqueued so the next start can cancel it.
        TimeUnit unit = TimeUnit.SECONDS;
        (client.call = builder.connectTimeout(15L, unit).readTimeout(15L, unit).writeTimeout(15L, unit).build()
                .newCall(new Request.Builder().url(gameInfo.eUrl).build()))
                .enqueue(new PackageDownloadTask(client, downloadCallback, packageDir, fileName));
    }

    void showMessage(String message) {
        ((StageCallback) callback).showMessage(message);
    }

    String getPackageDownloadFailMessage() {
        return context.getString(R.string.fsm_mgp_game_loading_stage_loadPackage_game_package_download_fail);
    }

    /**
     * Progress reaches the loading manager's step listener only when one is set, and is tagged
     * with the package stage.
     */
    void onDownloadProgress(long total, long downloaded) {
        LoadingManager.LoadingStepListener listener = ((StageCallback) callback).manager.stepListener;
        if (listener != null) {
            listener.onProgress(LoadStage.LoadPackage, total, downloaded);
        }
    }

    String getPackageDownloadStartMessage() {
        return context.getString(R.string.fsm_mgp_game_loading_stage_loadPackage_game_package_download_start);
    }

    String getPackageDownloadFinishMessage() {
        return context.getString(R.string.fsm_mgp_game_loading_stage_loadPackage_game_package_download_finish);
    }

    /**
     * The error text is the throwable's toString, for example "java.lang.Throwable: MD5 don't
     * match" for a hash failure.
     */
    void onDownloadFailure(Throwable err) {
        ((StageCallback) callback).onStageError(LoadStage.LoadPackage, -1, err.toString());
    }

    void onDownloadSuccess(String filePath) {
        // A null or empty hash skips the check. A mismatch goes through downloadListener, so the
        // user sees the fail message and the stage ends with error -1 rather than success.
        if (gameInfo.hash != null && !gameInfo.hash.isEmpty() && !gameInfo.hash.equals(Md5Util.md5FilePath(filePath))) {
            downloadListener.onDownloadFailure(new Throwable("MD5 don't match"));
            return;
        }
        // Set only after the hash check passes, so a rejected file is never recorded as the game
        // path.
        gameInfo.etGamePath = filePath;

        Bundle bundle = new Bundle();
        bundle.putString("ert_package_path", filePath);
        bundle.putString("ert_package_hash", gameInfo.hash);
        bundle.putString("ert_package_game_id", gameInfo.appID);
        bundle.putString("ert_package_version", gameInfo.version);
        bundle.putString("ert_package_extra", gameInfo.name);
        bundle.putBoolean("ert_package_merge", false);
        bundle.putBoolean("ert_package_delete_cpk", true);

        // The install stage is reported right after the download
        SudLogger.info(TAG, "PackageInstallListener.onInstallStart");
        // The start, in-progress and finish install messages are shown one after another with no
        // install work between them, then the stage is reported as successful.
        showMessage(getPackageInstallStartMessage());
        showMessage(getPackageInstallMessage());
        SudLogger.info(TAG, "PackageInstallListener.onSuccess");
        showMessage(getPackageInstallFinishMessage());
        ((StageCallback) callback).onStageSuccess(LoadStage.LoadPackage);
    }

    String getPackageInstallStartMessage() {
        return context.getString(R.string.fsm_mgp_game_loading_stage_loadPackage_install_game_package_start);
    }

    String getPackageInstallMessage() {
        return context.getString(R.string.fsm_mgp_game_loading_stage_loadPackage_install_game_package_downloading);
    }

    String getPackageInstallFinishMessage() {
        return context.getString(R.string.fsm_mgp_game_loading_stage_loadPackage_install_game_package_download_finish);
    }
}
