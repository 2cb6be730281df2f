package com.ximalaya.ting.android.hybrid.intercept.server;

/**
 * Told how a download started with HttpResourceDownloader.download ends, by its url.
 */
public interface IDownloadListener {
    void onSuccess(String downloadUrl);

    void onError(String message);

    void onProgress(int fileSize, int downLoadSize);
}
