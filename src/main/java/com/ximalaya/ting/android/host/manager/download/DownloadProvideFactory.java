/*
 * Builds the download provider for a task. Every call returns a new DownloadFreeVideoProvider
 * bound to the given manager and task, whatever the task's kind, so every download uses its
 * video-URL save path and domain-retry connection logic.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvideFactory;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvider;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;

public class DownloadProvideFactory implements IDownloadProvideFactory {

    public DownloadProvideFactory() {
    }

    @Override
    public IDownloadProvider createDownloadProvide(IDownloadTaskManager downloadTaskManager, BaseDownloadTask task) {
        return new DownloadFreeVideoProvider(downloadTaskManager, task);
    }
}
