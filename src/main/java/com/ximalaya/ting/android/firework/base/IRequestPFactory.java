package com.ximalaya.ting.android.firework.base;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * What the app gives the popup library for its requests: parameters, headers, the client, who the
 * user and device are, and the signature that vouches for an answer.
 */
public interface IRequestPFactory {
    String createRequestParams();

    Map<String, String> getHeader();

    OkHttpClient getCustomHttpClient();

    void onResponseHeaders(Map<String, String> responseHeaders);

    String getAppVersion();

    String getDeviceId();

    long getUserId();

    String createResultSignature(Map<String, String> requestParams);

    boolean isFreeTraffic();
}
