/*
 * Supplies the download service with a FreeDownloadProvider for each task it is given, so those
 * tasks take the free download path with no authorization step.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvideFactory;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvider;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;

public class FreeDownloadProvideFactory implements IDownloadProvideFactory {
    @Override
    public IDownloadProvider createDownloadProvide(IDownloadTaskManager mgr, BaseDownloadTask download) {
        return new FreeDownloadProvider(mgr, download);
    }
}
