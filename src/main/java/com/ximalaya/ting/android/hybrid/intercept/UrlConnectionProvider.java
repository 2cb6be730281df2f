/*
 * Adapter that lets the HTTP downloader get its connections from the configured web intercept
 * config; the link and start offset pass through unchanged. config must already be set by init.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import com.ximalaya.ting.android.hybrid.intercept.server.IGetHttpURLConnection;

import java.net.HttpURLConnection;

class UrlConnectionProvider implements IGetHttpURLConnection {

    final WebResInterceptManager manager;
    UrlConnectionProvider(WebResInterceptManager manager){
        this.manager = manager;
    }

    @Override
    public HttpURLConnection getUrlConnection(String link, long startPos) {
        return manager.config.getWebInterceptConfig().getUrlConnection(link, startPos);
    }
}
