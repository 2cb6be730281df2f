/*
 * Bridges the package downloader's events back to a PackageLoader, with logging. On start, success
 * and failure it first shows the matching localized message through the loader, then hands the
 * event on. Success therefore runs the loader's hash check after the finish message, and a failure
 * is reported as a stage error with code -1. Progress is passed through unchanged, and tick events
 * are ignored.
 */
package game.loader;

import android.util.Log;

import game.download.PackageDownloader;
import sdk.logging.SudLogger;

public class PackageDownloadListener implements PackageDownloader.DownloadListener {
    public final PackageLoader loader;

    public PackageDownloadListener(PackageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDownloadFailure(Throwable err) {
        SudLogger.logger.log(Log.ERROR, PackageLoader.TAG, "PackageDownloadListener.onFailure:", err);
        loader.showMessage(loader.getPackageDownloadFailMessage());
        loader.onDownloadFailure(err);
    }

    @Override
    public void onDownloadProgress(long total, long downloaded) {
        // The log shows total before downloaded, so "100/40" means 40 of 100 bytes.
        SudLogger.debug(PackageLoader.TAG, "PackageDownloadListener.onDownloadProgress " + total + "/" + downloaded);
        loader.onDownloadProgress(total, downloaded);
    }

    @Override
    public void onDownloadStart() {
        SudLogger.info(PackageLoader.TAG, "PackageDownloadListener.onDownloadStart");
        loader.showMessage(loader.getPackageDownloadStartMessage());
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        SudLogger.debug(PackageLoader.TAG, "PackageDownloadListener.onSuccess");

        loader.showMessage(loader.getPackageDownloadFinishMessage());
        loader.onDownloadSuccess(filePath);
    }

    @Override
    public void onDownloadTick(long time) {
    }
}
