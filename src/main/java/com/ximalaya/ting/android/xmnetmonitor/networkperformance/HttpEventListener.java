/*
 * Measures the phases and byte counts of OkHttp calls and reports each completed attempt as a
 * NetworkPerformanceModel. Each overridden callback either stamps a start time or turns a start
 * time into a phase duration, then passes the event to recordEvent. recordRequest marks the start
 * of a real request, and recordRetryException ends a failed attempt. recordEvent closes a sequence
 * on an end event (type 3) or a new start (type 0) and calls reportPerformance. reportPerformance
 * drops failed, IP, test and API requests, logs the model and zeroes the state; responseBodyEnd
 * separately feeds traffic volumes to FlowMonitorManager.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkperformance;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.xmnetmonitor.core.UrlHelper;
import com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor.FlowMonitorManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class HttpEventListener extends EventListener {

    /**
     * Event names are only appended to eventLog; reporting depends on the log being non-empty, not
     * on its contents.
     */
    private static final String EVENT_DNS_START = "dnsStart";
    private static final String EVENT_DNS_END = "dnsEnd";

    private static final String EVENT_CONNECT_START = "connectStart";
    private static final String EVENT_SECURE_CONNECT_START = "secureConnectStart";
    private static final String EVENT_SECURE_CONNECT_END = "secureConnectEnd";
    private static final String EVENT_CONNECT_END = "connectEnd";
    private static final String EVENT_CONNECT_FAILED = "connectFailed";
    private static final String EVENT_CONNECTION_ACQUIRED = "connectionAcquired";
    private static final String EVENT_CONNECTION_RELEASED = "connectionReleased";

    private static final String EVENT_REQUEST_HEADERS_START = "requestHeadersStart";
    private static final String EVENT_REQUEST_HEADERS_END = "requestHeadersEnd";
    private static final String EVENT_REQUEST_BODY_START = "requestBodyStart";
    private static final String EVENT_REQUEST_BODY_END = "requestBodyEnd";

    private static final String EVENT_RESPONSE_HEADERS_START = "responseHeadersStart";
    private static final String EVENT_RESPONSE_HEADERS_END = "responseHeadersEnd";

    private static final String EVENT_RESPONSE_BODY_START = "responseBodyStart";
    private static final String EVENT_RESPONSE_BODY_END = "responseBodyEnd";
    private static final String EVENT_CALL_END = "callEnd";
    private static final String EVENT_CALL_FAILED = "callFailed";

    /**
     * Compared with the value of the requestType header to decide whether flow is counted as a
     * download.
     */
    private static final String DOWNLOAD_TYPE= "download";

    private static final String REQUEST_TYPE_HEADER = "requestType";

    private static final String TAG = HttpEventListener.class.getSimpleName();

    /**
     * url is set by callStart, and host comes from the request's Host header in recordRequest; a
     * non-empty host wins over the URL's host in reportPerformance.
     */
    private String url, host;

    /**
     * Each *StartTime holds wall-clock milliseconds stamped by a start callback, and each matching
     * duration is computed at the end callback only when the start is non-zero, so an end without
     * its start leaves the duration at 0.
     */
    private long dnsStartTime ;
    private long dnsTime ;
    private long connectStartTime ;
    private long secureConnectStartTime ;
    private long secureConnectEndTime ;
    private long connectEndTime ;
    private long connectTime ;
    private long callEndTime;
    private long callStartTime;
    private long requestHeadersStartTime ;
    private long requestHeadersTime ;
    private long requestBodyStartTime ;
    private long requestBodyTime ;
    private long responseHeadersStartTime ;
    private long responseHeadersTime ;
    private long responseBodyStartTime ;
    private long responseBodyTime ;
    private long requestHeaderBytes ;
    private long requestBodyBytes ;
    private long responseHeaderBytes ;
    private long responseBodyBytes ;

    private String exceptionMessage ;
    /**
     * resetState sets this to 1000, which is below the 400 rejection threshold, so an attempt that
     * never received response headers is not filtered by its code.
     */
    private int statusCode ;

    public int tag;

    /**
     * How many times the call failed and was tried again (NetworkMonitorAspect counts them).
     */
    public int eventCount;

    /**
     * Holds the event names of the current sequence; recordEvent replaces it with a fresh builder
     * whenever a sequence is closed.
     */
    private StringBuilder eventLog = new StringBuilder();

    /**
     * isFirstEvent keeps the very first type-0 event from reporting an empty sequence, and
     * lastEventType stops a second type-3 event in a row from logging or reporting again.
     */
    private boolean isFirstEvent = true;
    private int lastEventType = -1;

    /**
     * Reused for every report: each field is overwritten, except exceptionMessage, which is only
     * assigned when non-empty.
     */
    private NetworkPerformanceModel performanceModel = new NetworkPerformanceModel();

    private boolean performanceEnabled;

    private boolean logEnabled;

    private boolean isDownload;

    /**
     * Both flags are read once here, so later MonitorConfig changes do not reach listeners that
     * already exist.
     */
    HttpEventListener() {
        performanceEnabled = MonitorConfig.getInstance().isPerformanceEnabled();
        logEnabled = MonitorConfig.getInstance().isLogEnabled();
    }

    /**
     * Does not clear url, host, isDownload or eventLog; scheme falls back to "http" until the next
     * callStart sets it.
     */
    private void resetState(){
        dnsStartTime = 0;
        dnsTime = 0;
        connectStartTime = 0;
        secureConnectStartTime = 0;
        secureConnectEndTime = 0;
        connectEndTime = 0;
        connectTime = 0;
        callEndTime = 0;
        callStartTime = 0;
        requestHeadersStartTime = 0;
        requestHeadersTime = 0;
        requestBodyStartTime = 0;
        requestBodyTime = 0;
        responseHeadersStartTime = 0;
        responseHeadersTime = 0;
        responseBodyStartTime = 0;
        responseBodyTime = 0;
        exceptionMessage = "";
        statusCode = 1000;
        requestHeaderBytes = 0;
        requestBodyBytes = 0;
        responseHeaderBytes = 0;
        responseBodyBytes = 0;
        scheme = "http";
    }

    private void reportPerformance(){

        if (!performanceEnabled) {
            return;
        }

        // Any exception message (set by callFailed, connectFailed or recordRetryException) or a
        // status of 400 or more rejects the attempt, and each rejection also resets state so the
        // next attempt starts from zeros.
        if (TextUtils.isEmpty(url) || statusCode >= 400 || !TextUtils.isEmpty(exceptionMessage) || TextUtils.isEmpty(scheme)) {
            resetState();
            return;
        }

        String hostTmp;
        if (!TextUtils.isEmpty(host)) {
            hostTmp = host;
        } else {
            hostTmp = UrlHelper.extractHost(url);
        }
        // Drops hosts that are IPv4 literals, contain a colon (a port or an IPv6 form) or are test
        // hosts.
        if (TextUtils.isEmpty(hostTmp)
                || UrlHelper.isIpv4(hostTmp)
                || hostTmp.contains(":")
                || UrlHelper.isTestUrl(hostTmp)) {
            resetState();
            return;
        }

        boolean isApi = UrlHelper.isApiUrl(url);

        String tmpUrl = url;
        // The path segments are taken from the URL's own host, even when the Host header supplied
        // a different hostTmp.
        String pathSegments = UrlHelper.extractPathSegments(tmpUrl,UrlHelper.extractHost(tmpUrl));
        if (isApi || TextUtils.isEmpty(pathSegments)) {
            resetState();
            return;
        }

        // Example: dns 20, connect 80, request headers 2, request body 5 and response headers 150
        // give ttfb 157 and latency 257; response body time is reported as contentTime but is not
        // part of latency. Negative values can appear because the times come from
        // System.currentTimeMillis.
        long dnsConversion = dnsTime;
        long connectConversion = connectTime;
        long contentConversion = responseBodyTime;
        long ttfb = (requestHeadersTime + requestBodyTime + responseHeadersTime);
        long latency = connectConversion + ttfb + dnsConversion;
        if (dnsConversion < 0 || connectConversion < 0 || contentConversion < 0 || ttfb < 0 || latency < 0) {
            resetState();
            return;
        }

        try {
            performanceModel.code = statusCode;
            // The key joins scheme, host and path with "###"; the scheme is "http2" when
            // connectEnd saw HTTP/2.
            performanceModel.url = scheme + "###" + hostTmp + "###" + pathSegments;
            performanceModel.dnsTime = dnsConversion;
            performanceModel.connectionTime = connectConversion;
            performanceModel.ttfb = ttfb;
            performanceModel.contentTime = contentConversion;
            performanceModel.latency = latency;
            if (!TextUtils.isEmpty(exceptionMessage)) {
                performanceModel.exceptionMessage = exceptionMessage;
            }

            performanceModel.requestHeaderCount = requestHeaderBytes;
            performanceModel.requestBodyCount = requestBodyBytes;
            performanceModel.responseHeaderCount = responseHeaderBytes;
            performanceModel.responseBodyCount = responseBodyBytes;

            if (logEnabled) {
                XmLogger2.log(TAG, "network performance : " + performanceModel.serialize());
            }

            IModuleLogger monitorLogger = MonitorConfig.getInstance().getLogger();
            if (monitorLogger != null){
                monitorLogger.log("network", "apm", "network", performanceModel);
            }

            // State is reset only when logging succeeds; an exception in the block leaves the
            // fields as they are.
            resetState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set from the URL by callStart and replaced with "http2" when a connect callback reports
     * HTTP/2.
     */
    private String scheme;

    public String getScheme() {
        return scheme;
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        // A type-3 event, so it closes the sequence and triggers a report unless the previous
        // event was also type 3.
        recordEvent(EVENT_CALL_END,3);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);

        // Keeps the first recorded message; an empty IOException message leaves the field
        // unchanged.
        if (TextUtils.isEmpty(exceptionMessage) && !TextUtils.isEmpty(ioe.getMessage())) {
            exceptionMessage = ioe.getMessage();
        }

        recordEvent(EVENT_CALL_FAILED,3);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);

        // Timings are not cleared here; they are zero only if the previous sequence ended with a
        // reset.
        url = call.request().url().toString();

         scheme = call.request().url().scheme();


    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);

        // protocol may be null; only HTTP_2 changes the scheme.
        if (protocol == Protocol.HTTP_2) {
            scheme = "http2";
        }

        recordEvent(EVENT_CONNECT_END,1);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

        if (protocol == Protocol.HTTP_2) {
            scheme = "http2";
        }

        if (!TextUtils.isEmpty(ioe.getMessage())) {
            exceptionMessage = ioe.getMessage();
        }

        // Ends the sequence as type 3; the message set above then makes reportPerformance reject
        // it.
        recordEvent(EVENT_CONNECT_FAILED,3);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);

        connectStartTime = System.currentTimeMillis();

        recordEvent(EVENT_CONNECT_START,1);
    }


    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);

        // Measured up to connection acquisition, so TLS setup is included. When no connectStart
        // was seen since the last reset, as with a reused pooled connection, connectTime stays 0.
        if (0 != connectStartTime) {
            connectTime = System.currentTimeMillis() - connectStartTime;
        }

        recordEvent(EVENT_CONNECTION_ACQUIRED,1);

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);

        // Intermediate event only; the connection's timing was already taken in
        // connectionAcquired.
        recordEvent(EVENT_CONNECTION_RELEASED, 1);

    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        // Stays 0 when DNS was skipped, for example when OkHttp reuses a connection and does not
        // resolve again.
        if (0 != dnsStartTime) {
            dnsTime = System.currentTimeMillis() - dnsStartTime;
        }
        recordEvent(EVENT_DNS_END,1);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);

        dnsStartTime = System.currentTimeMillis();

        recordEvent(EVENT_DNS_START,1);

    }


    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        requestBodyBytes = byteCount;
        if (0 != requestBodyStartTime) {
            requestBodyTime = System.currentTimeMillis() - requestBodyStartTime;
        }


        recordEvent(EVENT_REQUEST_BODY_END,1);

    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);

        requestBodyStartTime = System.currentTimeMillis();
        recordEvent(EVENT_REQUEST_BODY_START,1);


    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);

        // Uses OkHttp's byte count of the encoded request headers, not including the body.
        requestHeaderBytes = request.headers().byteCount();

        if (0 != requestHeadersStartTime) {
            requestHeadersTime = System.currentTimeMillis() - requestHeadersStartTime;
        }

        recordEvent(EVENT_REQUEST_HEADERS_END,1);

    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);

        requestHeadersStartTime = System.currentTimeMillis();

        recordEvent(EVENT_REQUEST_HEADERS_START,1);

    }


    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);


        responseBodyBytes = byteCount;
        if (0 != responseBodyStartTime) {
            responseBodyTime = System.currentTimeMillis() - responseBodyStartTime;
        }


        String tmpUrl = url;
        if (!TextUtils.isEmpty(tmpUrl)) {
            String tmpHost = UrlHelper.extractHost(tmpUrl);
            if (!TextUtils.isEmpty(tmpHost)) {
                String pathSegments;
                // All hosts containing "xmcdn" share the single path key "group", so their traffic
                // collapses into one entry.
                if (tmpHost.contains("xmcdn")) {
                    pathSegments = "group";
                } else {
                    pathSegments = UrlHelper.extractPathSegments(tmpUrl, tmpHost);
                }

                // Applies the same IP and colon filters as reportPerformance, but flow is recorded
                // whatever the status code or error and whether or not performance reporting is
                // enabled.
                if (!TextUtils.isEmpty(pathSegments)
                        && !UrlHelper.isIpv4(tmpHost)
                        && !tmpHost.contains(":")) {
                    // Example: response headers 300 and body 5000 give 5300 received; request
                    // headers 200 and body 0 give 200 sent.
                    FlowMonitorManager.getInstance().recordFlow(tmpHost,
                            tmpUrl,
                            pathSegments,
                            responseHeaderBytes + responseBodyBytes,
                            requestHeaderBytes + requestBodyBytes,isDownload);
                }
            }
        }


        recordEvent(EVENT_RESPONSE_BODY_END,1);

    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        responseBodyStartTime = System.currentTimeMillis();
        recordEvent(EVENT_RESPONSE_BODY_START,1);

    }


    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);

        // Kept for reportPerformance, which rejects codes of 400 or more.
        statusCode = response.code();

        if (0 != responseHeadersStartTime) {
            responseHeadersTime = System.currentTimeMillis() - responseHeadersStartTime;
        }
        responseHeaderBytes = response.headers().byteCount();
        recordEvent(EVENT_RESPONSE_HEADERS_END,1);

    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);

        responseHeadersStartTime = System.currentTimeMillis();

        recordEvent(EVENT_RESPONSE_HEADERS_START,1);

    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);

        // Secure-connect events are only logged; their time is counted inside connectTime.
        recordEvent(EVENT_SECURE_CONNECT_END,1);

    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);

        recordEvent(EVENT_SECURE_CONNECT_START,1);
    }


    /**
     * Event types: 0 starts a request, 1 is an intermediate event, 3 ends the call.
     */
    private void recordEvent(String event, int eventType) {
        // A sequence realStart, dnsStart, …, callEnd appends every name and reports at callEnd. A
        // type-3 event that directly follows another type-3 event is neither appended nor
        // reported, but it still replaces the log.
        if ((lastEventType != 3) || (eventType != 3)) {
            eventLog.append(event).append("\n");
        }
        if (eventType == 3) {
            if (eventLog.length() > 0 && lastEventType != 3) {
                reportPerformance();
            }
            eventLog = new StringBuilder();
        } else if (eventType == 0 && !isFirstEvent && lastEventType != 3) {
            if (eventLog.length() > 0) {
                reportPerformance();
            }
            eventLog = new StringBuilder();
        }
        isFirstEvent = false;
        lastEventType = eventType;
    }

    /**
     * recordEvent runs first so that any unfinished sequence is reported before host and
     * isDownload change. isDownload keeps its previous value when the header is absent.
     */
    public void recordRequest(Request request) {
        recordEvent("realStart", 0);
        host = request.header("Host");
        String requestType = request.header(REQUEST_TYPE_HEADER);
        if (!TextUtils.isEmpty(requestType)) {
            isDownload = DOWNLOAD_TYPE.equals(requestType);
        }
    }

    /**
     * The message overwrites any earlier one, so if this closes a sequence, reportPerformance
     * rejects it; after another type-3 event it does nothing but reset the log.
     */
    public void recordRetryException(Throwable t) {
       exceptionMessage = t.getMessage();
        recordEvent("retryException", 3);
    }


    /**
     * Supplies listeners to OkHttp through its EventListener.Factory interface.
     */
    public static final Factory FACTORY =new NetworkPerformanceEventListenerFactory();


    private static final Object LOCK = new Object();
}
