package com.ximalaya.ting.android.hybrid.intercept;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * The host's settings for serving web pages' static resources from a local package: where to check for the
 * package, how to download it, where to install it and which URLs it may answer.
 */
public interface IWebInterceptConfig {
    Map<String, String> getHeader();

    String getInstallDir();

    String getCheckResourceUrl();

    HttpURLConnection getUrlConnection(String url, long startPos);

    void postErrorInfo(String errorInfo);

    boolean isInternalUrl(String url);
}
