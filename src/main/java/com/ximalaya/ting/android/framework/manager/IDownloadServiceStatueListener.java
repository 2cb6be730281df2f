package com.ximalaya.ting.android.framework.manager;

/**
 * Told how the download service's downloads go, by url.
 */
public interface IDownloadServiceStatueListener {
    void onStartCallBack(String url);

    void onPauseCallBack(String url);

    void onRemoveCallBack(String url);

    void onDownloadSuccessCallBack(String url, String fileDir);

    void onDownloadErrorCallBack(String url);

    void onServiceBindSuccess();
}
