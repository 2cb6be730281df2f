/*
 * Supplies the download service with a ChargeDownloadProvider for each task it is given, so every
 * task handled by this factory is downloaded through the charge path.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvideFactory;
import com.ximalaya.ting.android.downloadservice.base.IDownloadProvider;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskManager;

public class ChargeDownloadProvideFactory implements IDownloadProvideFactory {
    @Override
    public IDownloadProvider createDownloadProvide(IDownloadTaskManager mgr, BaseDownloadTask download) {
        return new ChargeDownloadProvider(mgr, download);
    }
}
