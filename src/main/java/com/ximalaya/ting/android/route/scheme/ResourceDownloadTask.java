/*
 * Runs on the manager's executor to fetch a new scheme package. It builds an
 * HttpResourceDownloader whose connections come from the manager's config, then hands it to the
 * manager together with the version data.
 */
package com.ximalaya.ting.android.route.scheme;

import com.ximalaya.ting.android.hybrid.intercept.server.HttpResourceDownloader;
import com.ximalaya.ting.android.route.scheme.model.CheckSchemeData;

class ResourceDownloadTask implements Runnable{


    final CheckSchemeData data;
    final CheckVersionCallback owner;

    ResourceDownloadTask(CheckVersionCallback owner, CheckSchemeData data){
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        HttpResourceDownloader downloader = new HttpResourceDownloader(new UrlConnectionProvider(this));
        owner.manager.downloadSchemeSettingFileReal(downloader,data);
    }
}
