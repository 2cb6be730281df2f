package com.ximalaya.ting.android.downloadservice.base;

/**
 * Makes the provider that fetches a task's file.
 */
public interface IDownloadProvideFactory {

    IDownloadProvider createDownloadProvide(IDownloadTaskManager downloadTaskManager, BaseDownloadTask task);
}
