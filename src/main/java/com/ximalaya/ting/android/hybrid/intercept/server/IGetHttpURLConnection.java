package com.ximalaya.ting.android.hybrid.intercept.server;

import java.net.HttpURLConnection;

/**
 * Opens the connection for a download, resuming at startPos.
 */
public interface IGetHttpURLConnection {
    HttpURLConnection getUrlConnection(String link, long startPos);
}
