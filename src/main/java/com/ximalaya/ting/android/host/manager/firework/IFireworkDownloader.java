package com.ximalaya.ting.android.host.manager.firework;

/**
 * Downloads a firework's (pop-up's) resource file and checks it against its MD5.
 */
public interface IFireworkDownloader {
    void download(String url, String savePath, String fileMd5, DownloadListener downloadListener);

    /**
     * The outcome of one download: the time it took (or the file's length) and whether the file
     * was already there.
     */
    interface DownloadListener {
        void onSuccess(long value, boolean fromCache);

        void onFail(String errorMsg);
    }
}
