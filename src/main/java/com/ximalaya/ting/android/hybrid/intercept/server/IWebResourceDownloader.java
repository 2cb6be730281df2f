package com.ximalaya.ting.android.hybrid.intercept.server;

/**
 * Downloads the static resource package to a file and checks its md5.
 */
public interface IWebResourceDownloader {

    interface DownloadListener {
        void onSuccess();

        void onFail(String errorMessage);
    }

    void download(String downloadUrl, String savePath, String md5, DownloadListener listener);
}
