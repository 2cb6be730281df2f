/*
 * Receives the callbacks for one file of a DownloadTask and turns them into task-wide progress,
 * completion and failure. Bytes of files still in flight live in the task's fileSizes, and bytes
 * of finished files are moved into downloadedSize. The task is finished when fileSizes becomes
 * empty, at which point success is posted for the task URL.
 */
package app.archive;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.InputMismatchException;

public class CoreFileDownloadListener implements DownloadCallback {

    public final CoreDownloader.DownloadTask task;
    public final String url;
    public final String fileKey;
    public final String fileHash;

    public CoreFileDownloadListener(CoreDownloader.DownloadTask task, String url, String fileKey, String fileHash) {
        this.task = task;
        this.url = url;
        this.fileKey = fileKey;
        this.fileHash = fileHash;
    }

    @Override
    public void onDownloadStart(@NonNull String tag) {
        String message = "onDownloadStart url=" + url;
    }

    @Override
    public void onRetry(@NonNull String tag, int retriedTimes) {
        String message = "onDownloadRetry retryNo=" + retriedTimes;
    }

    @Override
    public void onDownloadProgress(@NonNull String tag, long downloadSize, long totalSize) {
        String message = "onDownloadRetry downloadSize=" + downloadSize + " totalSize=" + totalSize;
        task.fileSizes.put(fileKey, downloadSize);

        CoreDownloader downloader = task.downloader;
        String url1 = task.url;
        long l = task.downloadedSize;
        long total = 0L;

        // The reported amount is the finished bytes plus every in-flight file. For example, with
        // 300 bytes finished and one file at 120, progress shows 420 out of totalSize.
        for (long f : task.fileSizes.values()) {
            total += f;
        }

        long l2 = task.totalSize;
        downloader.handler.post(new DownloadProgressTask(downloader, url1, l + total, l2));
    }

    @Override
    public void onDownloadComplete(@NonNull String tag, String key) {
        // Moves this file's count from in-flight to finished. The key must be a path present in
        // fileSizes, because a missing entry cannot be added to the long total.
        task.downloadedSize += task.fileSizes.get(key);
        task.fileSizes.remove(key);
        // file download finished.
        if (task.fileSizes.isEmpty()) {
            task.downloadedSize = 0;
            CoreDownloader downloader = task.downloader;
            String taskUrl = task.url;
            String detailPath = task.detailPath;
            Handler handler = downloader.handler;
            DownloadSuccessTask successTask = new DownloadSuccessTask(downloader, taskUrl, detailPath);
            handler.post(successTask);
        }
    }

    @Override
    public void onDownloadFailure(@NonNull String tag, Throwable error) {
        // An InputMismatchException requests the same file again with a fresh listener and leaves
        // the task counters untouched. Any other error fails the whole task URL.
        if (error instanceof InputMismatchException) {
            String url = this.url;
            String md5 = this.fileHash;
            String filePath = this.fileKey;
            task.downloader.service.download(
                    "rt_core_download",
                    url,
                    md5,
                    filePath,
                    new CoreFileDownloadListener(task, url, filePath, md5));
        } else {
            CoreDownloader.postFailure(task.downloader, task.url, error);
        }
    }
}
