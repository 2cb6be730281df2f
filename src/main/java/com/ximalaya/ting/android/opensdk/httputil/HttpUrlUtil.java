/*
 * Builds HttpURLConnections for the download code and sends cdn download measurements as
 * statistics. getHttpURLConnection hands the work to FreeFlowServiceUtil, which uses the
 * registered free-flow service and otherwise falls back to openConnection here, so openConnection
 * is the plain path. statDownLoadCDN packs one CdnCollectDataForPlay into a single "CDN" event and
 * posts it through the IXdcsPost service.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsRecord;
import com.ximalaya.ting.android.player.cdn.CdnCollectDataForPlay;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens HttpURLConnections the way the downloads need them, and reports how cdn downloads went.
 */
public class HttpUrlUtil {

    /**
     * The free-flow config in use, set by the free-flow service.
     */
    public static Config mConfig;

    /**
     * The entry point for callers; it never comes back here on fallback, because
     * FreeFlowServiceUtil falls back to openConnection instead.
     */
    public static HttpURLConnection getHttpURLConnection(String url, Config config, String method,
            IFreeFlowService.ISetHttpUrlConnectAttribute callBack) throws IOException {
        return FreeFlowServiceUtil.getHttpURLConnection(config, url, method, callBack);
    }

    /**
     * A connection through config's proxy (if it uses one) with its timeouts; the callback sets
     * the rest.
     */
    public static HttpURLConnection openConnection(String url, Config config, String method,
            IFreeFlowService.ISetHttpUrlConnectAttribute callBack) throws IOException {
        // An empty or null url yields null rather than an exception, so callers must check the
        // result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A malformed url throws MalformedURLException, which is an IOException.
        URL u = new URL(url);
        HttpURLConnection connection;
        // A proxy is used only with a non-empty host and a positive proxyPort; otherwise the
        // connection is opened without one.
        if (config != null && config.useProxy && !TextUtils.isEmpty(config.proxyHost) && config.proxyPort > 0) {
            // Example: proxyPort 8080 and httpsProxyPort 8443 send https urls through port 8443
            // and http urls through 8080; with httpsProxyPort 0 both go through 8080.
            int port = "https".equalsIgnoreCase(u.getProtocol()) && config.httpsProxyPort > 0
                    ? config.httpsProxyPort : config.proxyPort;
            Proxy.Type type = config.proxyType == 2 ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
            connection = (HttpURLConnection) u.openConnection(new Proxy(type, new InetSocketAddress(config.proxyHost, port)));
        } else {
            connection = (HttpURLConnection) u.openConnection();
        }
        // HttpURLConnection has no write timeout, so writeTimeOut is not applied here; without a
        // config the platform's defaults stay.
        if (config != null) {
            connection.setConnectTimeout(config.connectionTimeOut);
            connection.setReadTimeout(config.readTimeOut);
        }
        // An unknown method throws ProtocolException. It is set before the callback, and nothing
        // has connected yet, so the callback can still change the method or add headers.
        connection.setRequestMethod(method);
        if (callBack != null) {
            callBack.setHttpUrlConnectAttributes(connection);
        }
        return connection;
    }

    /**
     * Sends what a cdn download measured to the statistics server.
     */
    public static void statDownLoadCDN(CdnCollectDataForPlay data) {
        // The service is fetched before data is checked; if either is missing, nothing is sent.
        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (data == null || xdcsPost == null) {
            return;
        }
        // Values go in as the getters return them, so a missing measurement is put as null.
        Map<String, String> props = new HashMap<>();
        props.put("audioUrl", data.getAudioUrl());
        props.put("audioBytes", String.valueOf(data.getAudioBytes()));
        props.put("cdnDomain", data.getCdnDomain());
        props.put("cdnIP", data.getCdnIP());
        props.put("connectedTime", data.getConnectedTime());
        props.put("downloadResult", data.getDownloadResult());
        props.put("downloadSpeed", data.getDownloadSpeed());
        props.put("downloadTime", data.getDownloadTime());
        props.put("downloaded", data.getDownloaded());
        props.put("errorType", data.getErrorType());
        props.put("exceptionReason", data.getExceptionReason());
        props.put("fileSize", data.getFileSize());
        props.put("range", data.getRange());
        props.put("statusCode", data.getStatusCode());
        props.put("timeout", String.valueOf(data.isTimeout()));
        props.put("viaInfo", data.getViaInfo());
        XdcsEvent event = new XdcsEvent();
        event.props = props;
        event.setType("CDN");
        // A timestamp of 0 or less falls back to the current time.
        event.setTs(data.getTimestamp() > 0 ? data.getTimestamp() : System.currentTimeMillis());
        List<XdcsEvent> events = new ArrayList<>();
        events.add(event);
        xdcsPost.postError(XdcsRecord.createXdcsRecord(events));
    }
}
