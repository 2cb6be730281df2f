/*
 * Listener contract that BundleDownloadManager calls for each lifecycle event of a download task;
 * the failure callback also receives the exception. Calls arrive while the manager's lock is held.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

/**
 * 针对插件下载成功与失败的回调函数，用于通知所有UI刷新变化
 */
public interface IBundleDownloadCallBack {

    void onCompleteDownloadBundle(BaseBundleDownloadTask bundleDownloadTask);

    void onFailedDownloadBundle(BaseBundleDownloadTask bundleDownloadTask, Exception e);

    void onPauseDownloadBundle(BaseBundleDownloadTask bundleDownloadTask);

    void onStartDownloadBundle(BaseBundleDownloadTask bundleDownloadTask);

    void onUpdateDownloadBundle(BaseBundleDownloadTask bundleDownloadTask);
}
