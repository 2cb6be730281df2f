/*
 * Supplies HTTP connections for scheme downloads by passing each file URL and download length
 * straight to the manager's config, which it reaches through the task and its version callback.
 */
package com.ximalaya.ting.android.route.scheme;

import com.ximalaya.ting.android.hybrid.intercept.server.IGetHttpURLConnection;

import java.net.HttpURLConnection;

class UrlConnectionProvider implements IGetHttpURLConnection {

    final ResourceDownloadTask task;

    UrlConnectionProvider(ResourceDownloadTask task) {
        this.task = task;
    }

    @Override
    public HttpURLConnection getUrlConnection(String fileUrl, long downloadLength) {
        return task.owner.manager.config.getUrlConnection(fileUrl, downloadLength);
    }
}
