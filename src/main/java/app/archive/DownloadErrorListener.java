/*
 * Download callback for one file fetched on behalf of a CoreDownloader.DownloadTask: success hands
 * the local path to the owner's startDownload. Failure is either retried once or reported through
 * CoreDownloader.postFailure; start and progress are ignored, and retries only log a warning.
 */
package app.archive;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.InputMismatchException;

public class DownloadErrorListener implements DownloadCallback {

    public final String version;
    public final CoreDownloader.DownloadTask owner;
    public final String url;
    public final String savePath;
    /**
     * Marks a listener created for the repeat attempt, so a second InputMismatchException is
     * reported instead of retried again.
     */
    private boolean retried;

    public DownloadErrorListener(CoreDownloader.DownloadTask owner, String url, String savePath, String version) {
        this.owner = owner;
        this.url = url;
        this.savePath = savePath;
        this.version = version;
    }

    @Override
    public void onDownloadStart(@NonNull String url) {
    }

    @Override
    public void onDownloadRetry(@NonNull String url, int retryCount) {
        Log.w("rt_core_download", "onDownloadRetry detail.json");
    }

    @Override
    public void onDownloadProgress(@NonNull String url, long length, long current) {

    }

    @Override
    public void onDownloadSuccess(@NonNull String url, String localPath) {
        owner.startDownload(localPath);
    }

    @Override
    public void onDownloadFailure(@NonNull String url, Throwable t) {
        // An InputMismatchException repeats the same download once with the same url, path and version.
        if (t instanceof InputMismatchException && !retried) {
            // Retry the same download with a fresh listener.
            DownloadErrorListener retry = new DownloadErrorListener(owner, this.url, savePath, this.version);
            retry.retried = true;
            owner.coreDownloader.service.download("rt_core_download", this.url, savePath, this.version, retry);
        } else {
            // Failures are reported under the owner's url, not this listener's url.
            CoreDownloader.postFailure(owner.coreDownloader, owner.url, t);
        }
    }
}
