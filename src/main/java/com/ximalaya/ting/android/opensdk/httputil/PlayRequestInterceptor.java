/*
 * Retries a play-related request across a list of candidate endpoints and returns the first
 * response that meets the rule chosen by the request's retryType header. onHandleCallBack tries
 * each DomainInfo in list order. It may first rewrite the URL through replaceIpThroughDnsResolver,
 * then proceeds down the OkHttp chain. Endpoints that fail or are rejected go into the DNSCache
 * dark room. XdcsEvent records collect each failure and are sent through XDCSEventUtil when a
 * later attempt succeeds or when every attempt fails.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.text.TextUtils;

import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.DomainInfo;
import com.sina.util.dnscache.Tools;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;
import com.ximalaya.ting.android.xmnetmonitor.networkperformance.HttpEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class PlayRequestInterceptor implements HttpDNSInterceptor.IRequestInterceptor {


    /**
     * Returns null, so the caller keeps the original url and newHost, unless USE_TICKET is on, no
     * proxy is detected and the entry's URL host is an IP literal or contains a colon. Otherwise
     * it builds a URL from the entry with httpDnsHost as the address and records newHost and
     * httpDnsHost in DnsAspect under this call's hash.
     */
    private DomainInfo replaceIpThroughDnsResolver(Interceptor.Chain chain, DomainInfo domainInfo) {
        // This runs before the USE_TICKET check below, so with the flag off every attempt wipes
        // the SSL session cache files and then returns null.
        if (!GatewaySwitchManager.USE_TICKET) {
            //不使用ticket，清除sslSessionCache
            SslCacheManager.clearSslCache();
        }

        if (!GatewaySwitchManager.USE_TICKET || DnsAspect.getInstance().detectIfProxyExist(DnsAspect.sContext)) {
            return null;
        }

        if (domainInfo == null) {
            return null;
        }

        String url = domainInfo.url;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Tools.getHostName(url);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // A plain domain name such as "a.example.com" stops here; only hosts that are IPs or
        // contain ':' are rewritten.
        if (!Tools.isIP(host) && !host.contains(":")) {
            return null;
        }
        String newHost = domainInfo.newHost;
        String originHost = domainInfo.originHost;
        String httpRequestHost = domainInfo.httpDnsHost;
        // An IPv6 address must be bracketed inside a URL, so "2001:db8::1" is passed as
        // "[2001:db8::1]".
        if (Tools.isIPv6(httpRequestHost)) {
            url = Tools.getIpUrl(domainInfo.url, "[" + httpRequestHost + "]", newHost);
        } else {
            url = Tools.getIpUrl(domainInfo.url, httpRequestHost, newHost);
        }
        DnsAspect.getInstance().putData(chain.call().hashCode(), newHost, httpRequestHost);
        return new DomainInfo(httpRequestHost, url, originHost, newHost);
    }

    @Override
    public Response onHandleCallBack(Interceptor.Chain chain, Request request, List<DomainInfo> urlDomainList, String remoteIp, HttpEventListener httpEventListener) throws IOException {
        // Without a retryType header the method returns null and takes no part; the value also
        // picks the success rule further down.
        String strRetryType = request.header("retryType");
        if (TextUtils.isEmpty(strRetryType)) {
            return null;
        }
        // The control header is stripped so the endpoints never receive it.
        request = request.newBuilder()
                .removeHeader("retryType")
                .build();
        List<XdcsEvent> xdcsEvents = new ArrayList<>();
        int count = 0;
        // Stays "play request fail" unless some attempt throws; then it holds the last thrown
        // attempt's event text for the final IOException.
        String errorMsg = "play request fail";
        String useProtocol;
        // Carried across iterations and set only after a proceed that did not throw, so later
        // events report the last value found.
        String connectIp = "";

        for (DomainInfo domainInfo : urlDomainList) {
            count++;
            long startRequest = System.currentTimeMillis();
            Response response = null;
            try {
                Request.Builder builder = request.newBuilder();
                String newHost = domainInfo.newHost;
                String url = domainInfo.url;
                DomainInfo replaceIpThroughDnsResolver = replaceIpThroughDnsResolver(chain, domainInfo);
                if (replaceIpThroughDnsResolver != null) {
                    newHost = replaceIpThroughDnsResolver.newHost;
                    url = replaceIpThroughDnsResolver.url;
                }
                builder.url(url);
                // Host is set to the logical host so the server sees it even when the URL points
                // at an IP address.
                builder.header("Host", newHost);
                response = chain.proceed(builder.build());
                String host = Tools.getHostName(domainInfo.url);
                if (!Tools.isIP(host)) {
                    connectIp = Tools.getUrlIp(domainInfo.url);
                }
            } catch (Throwable throwable) {
                // A thrown attempt leaves response null, so the same entry also reaches the
                // dark-room call at the end of the loop body.
                DNSCache.getInstance().addToDarkRoom(domainInfo.httpDnsHost, System.currentTimeMillis(), domainInfo.newHost);
                Throwable cause = throwable.getCause();
                StringBuilder errorLog = new StringBuilder();
                errorLog.append(throwable.toString());
                if (cause != null) {
                    errorLog.append(" ; cause = ");
                    errorLog.append(cause.toString());
                }

                //httpdns上报
                XdcsEvent xdcsEvent = XDCSEventUtil.createXdcsEvent(domainInfo.url, "fail", count + "", domainInfo.newHost, request.header("user-agent"),
                        startRequest + "", errorLog.toString(), connectIp, "", remoteIp, remoteIp, throwable.getClass().getSimpleName());
                xdcsEvents.add(xdcsEvent);
                errorMsg = xdcsEvent.toString();
            }

            // downloadDataForPlay accepts only 206, commonRequestForPlay accepts any 2xx, and 403
            // is accepted for every retryType. For example, if the first endpoint throws and the
            // second returns 206, count is 2 and the one stored event is sent before returning. On
            // the 403 path stored events are not sent.
            if (null != response) {
                if ("downloadDataForPlay".equals(strRetryType) && response.code() == 206) {
                    if (count > 1) {
                        XDCSEventUtil.sendHttpDnsEvent(xdcsEvents);
                    }
                    return response;
                }

                if ("commonRequestForPlay".equals(strRetryType) && response.isSuccessful()) {
                    if (count > 1) {
                        XDCSEventUtil.sendHttpDnsEvent(xdcsEvents);
                    }
                    return response;
                }

                //认为403是请求成功
                if (response.code() == 403) {
                    return response;
                }
                // A 5xx response adds no event. Other rejected codes, for example 404, or 200
                // under downloadDataForPlay, are recorded with their status code.
                boolean playUrlOrAudioStreamOrApiFailLimit = 600 > response.code() && response.code() >= 500;
                if (!playUrlOrAudioStreamOrApiFailLimit) {
                    if (response.protocol() == Protocol.HTTP_2) {
                        useProtocol = "http2";
                    } else {
                        useProtocol = remoteIp;
                    }
                    XdcsEvent xdcsEvent = XDCSEventUtil.createXdcsEvent(domainInfo.url, "fail", count + "", domainInfo.newHost, request.header("user-agent"),
                            startRequest + "", "", connectIp, response.code() + "", useProtocol, remoteIp, "");
                    xdcsEvents.add(xdcsEvent);
                }
                // The rejected response is closed before the next endpoint is tried, which frees
                // its connection.
                response.close();
            }
            // Every entry that did not produce an accepted response reaches this line, whether it
            // threw or was rejected.
            DNSCache.getInstance().addToDarkRoom(domainInfo.httpDnsHost, System.currentTimeMillis(), domainInfo.newHost);
        }
        // All endpoints are exhausted: the events are sent and the failure is raised as an
        // IOException.
        XDCSEventUtil.sendHttpDnsEvent(xdcsEvents);
        throw new IOException(errorMsg);
    }
}
