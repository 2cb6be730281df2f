/*
 * Continues the update chain once the zip download ends. On success the zip path and the same
 * callback go to installZip. On failure the downloader's message goes to the callback, when it is
 * non-null.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import com.ximalaya.ting.android.hybrid.intercept.server.IWebResourceDownloader;

class ResourceDownloadListener implements IWebResourceDownloader.DownloadListener {

    final WebResInterceptManager manager;
    final String zipPath;
    final IFetchCallback callback;

    ResourceDownloadListener(WebResInterceptManager manager,String zipPath,IFetchCallback callback){
        this.manager = manager;
        this.zipPath = zipPath;
        this.callback = callback;
    }

    @Override
    public void onFail(String errorMessage) {
        if (callback != null) {
            callback.onError(errorMessage);
        }
    }

    @Override
    public void onSuccess() {
        manager.installZip(zipPath,callback);
    }
}
