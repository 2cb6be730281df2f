package com.ximalaya.ting.android.xmtrace;

import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * What the app gives the trace library: request headers and clients, where trace records and logs
 * go, and whether tracing is on and sampled.
 */
public interface IParamProvider {
    /**
     * Sets up a connection the app opens for the library.
     */
    interface HttpCnnCallback {
        void onHttpCnn(HttpURLConnection connection);
    }

    Map<String, String> getHeader();

    OkHttpClient getHttpClient(String url);

    HttpURLConnection getHttpURLConnection(String url, HttpCnnCallback callback);

    void postLog(String module, String event, String content);

    void postLog(String device, String logKey, Map<String, Object> logInfo);

    void saveTraceData(String module, String event, String content);

    void saveTraceDataSync(String module, String event, String content);

    void saveTraceData(String logStrJson);

    void onPageShow(long pageId, String pageName);

    int getOneTimeUploadNum();

    boolean inSampling();

    boolean open();

    void onClickTraceEvent(String trackers, String elementId, String screenId, UploadEvent data);
}
