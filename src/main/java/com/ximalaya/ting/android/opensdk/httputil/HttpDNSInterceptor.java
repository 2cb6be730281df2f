/*
 * Routes each OkHttp request down one of three paths. A caller-supplied IRequestHandler may
 * rewrite the URL; otherwise an HttpDNS path tries cached addresses for the host, or a plain
 * proceed runs with a one-shot retry on a locally known IP. intercept picks the path.
 * getDnsCacheUrl walks the DNSCache candidates, or hands them to an IRequestInterceptor, then
 * falls back to the URL itself; replaceIpThroughDnsResolver turns a candidate into an IP URL and
 * registers the call with DnsAspect. Failures feed the DNSCache dark room, HttpDnsErrorPostManager
 * and XDCS events, and a two-slot error array carries getDnsCacheUrl's outcome back to intercept.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.content.Context;
import android.text.TextUtils;

import com.sina.util.dnscache.DNSCache;
import com.sina.util.dnscache.DomainInfo;
import com.sina.util.dnscache.Tools;
import com.sina.util.dnscache.model.DomainInfoWrapper;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.util.Util;
import com.ximalaya.ting.android.xmnetmonitor.networkperformance.HttpEventListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class HttpDNSInterceptor implements Interceptor {
    private static final String TAG = "HttpDNSInterceptor";
    /**
     * Static, shared by every instance: maps a host to a comma-separated list of IPs that the old
     * policy uses for one retry after the first attempt throws.
     */
    public static ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
    private Context mContext;
    /**
     * Event lists are posted only when they hold more than this many entries, so with 2 a batch
     * needs at least three events, such as two failed candidates plus the success.
     */
    public static int EVENT_LIST_NUM = 2;
    private IRequestHandler iRequestHandler;
    private IRequestInterceptor iRequestInterceptor;

    /**
     * Returning a non-empty URL replaces the request URL and bypasses the HttpDNS path and the
     * local-IP retry entirely.
     */
    public interface IRequestHandler{
        String onRequestHandler(String url);
    }

    /**
     * Receives the cached candidates, with the original host appended if absent, and may return a
     * response; a null return lets the built-in candidate loop run instead.
     */
    interface IRequestInterceptor {
        Response onHandleCallBack(Interceptor.Chain chain, Request request, List<DomainInfo> domainInfos, String scheme, HttpEventListener httpEventListener) throws IOException;
    }

    public HttpDNSInterceptor(Context context) {
        mContext = context;
    }

    /**
     * Tries the HttpDNS path first when it applies and returns its result or its error directly.
     * It falls to a single plain proceed only when the handler rewrote the URL, when DNS caching
     * is off or a proxy is present, or when the cache had no addresses for the host.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        EventListener eventListener = null;
        if(chain instanceof RealInterceptorChain) {
            EventListener listener = ((RealInterceptorChain) chain).eventListener();
            if (listener instanceof HttpEventListener) {
                eventListener = listener;
            }
        }
        // Null unless the chain is a RealInterceptorChain whose listener is an HttpEventListener;
        // getDnsCacheUrl and the interceptor callback must tolerate null.
        HttpEventListener httpEventListener = (HttpEventListener) eventListener;
        // Slot 0 holds the last failure seen by getDnsCacheUrl; slot 1 is set only when the cache
        // returned no candidates, which tells intercept to fall through to the old policy.
        Throwable error[] = {null, null};

        Request request = chain.request();
        Request newRequest = request;
        HttpUrl commonUrl = request.url();
        String serializeUrl = commonUrl.toString();
        String host = commonUrl.host();
        String scheme = commonUrl.scheme();
        Response response = null;
        boolean hasRewriteUrl = false;
        boolean isXmcdn = false;
        try {
            // Reads the URL of the call's own request rather than the chain's, and any failure
            // here leaves isXmcdn false instead of aborting the request.
            String url = chain.call().request().url().toString();
            if(url.contains("xmcdn")){
                isXmcdn = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(iRequestHandler!=null){
            final String newUrl = iRequestHandler.onRequestHandler(serializeUrl);
            if(!TextUtils.isEmpty(newUrl)){
                hasRewriteUrl = true;
                // The original host is kept in the tx-before-host header because the rewritten URL
                // may point elsewhere.
                newRequest = request.newBuilder().url(newUrl).addHeader("tx-before-host",host).build();
            }
        }

        if(!hasRewriteUrl) {
            // ProtocolManager may return a different URL for this scheme and host; defaultUrl, not
            // serializeUrl, is then what the HttpDNS lookup and fallback use.
            String defaultUrl = ProtocolManager.getInstanse().handlerUrl(scheme, host,serializeUrl);
            if (!serializeUrl.equals(defaultUrl)) {
                newRequest = request.newBuilder().url(defaultUrl).build();
            }

            // Any scheme other than https is labelled http1.1 in the XDCS events; https is kept as
            // is.
            String defaultScheme = !scheme.equals("https") ? "http1.1" : scheme;

            //add protocol version's user agent
            String userAgent = newRequest.header("user-agent");

            // A missing user agent, or one containing okhttp, is replaced with the app's own; an
            // empty result from Util.getUserAgent leaves the header untouched.
            if(TextUtils.isEmpty(userAgent) || userAgent.contains("okhttp")) {

                String newUserAgent = Util.getUserAgent(mContext);
                if (!TextUtils.isEmpty(newUserAgent)) {
                    newRequest = newRequest.newBuilder().header("user-agent", newUserAgent).build();
                }
            }

            // Skipped when a proxy is detected, since requests addressed to raw IPs would then
            // bypass the proxy's host-based routing.
            if (DNSCache.getInstance().isUseDnsCache() && !DnsAspect.getInstance().detectIfProxyExist(mContext)) {
                XmLogger2.log(TAG,"useHttpDns " + serializeUrl);
                HttpDnsErrorPostManager.getInstance().init(DNSCache.getInstance().getLogCompressTime());
                response = getDnsCacheUrl(defaultUrl, chain, newRequest, host, error, defaultScheme, httpEventListener,isXmcdn);

                // With slot 1 empty the HttpDNS path ran to completion, so a null response is
                // turned into an IOException that carries the last failure and the URL.
                if (error[1] == null) {
                    if (response == null) {
                        if(error[0] != null){
                            throw new IOException(error[0].toString()+ "  URL:" + serializeUrl);
                        }else{
                            throw new IOException("application interceptor" + " returned null" + "  URL:" + serializeUrl);
                        }
                    }
                    return response;
                }
            }

        }


        // Old policy: one plain proceed, with the gateway switch headers parsed from any response.
        XmLogger2.log(TAG,"useOldPolicy " + serializeUrl);
        long requestStartTime = System.currentTimeMillis();
        boolean needRetry = false;
        Throwable throwable = null;
        try {
            newRequest = newRequest.newBuilder().build();
            response = chain.proceed(newRequest);
            if(response != null && response.headers() != null){
                GatewaySwitchManager.parseProtocolSwitch(host, response.headers());
                GatewaySwitchManager.parseIDCSwitch(host, response.headers());
            }

        }catch (Throwable t){
            if(response != null){
                response.close();
            }
            response = null;
            throwable = t;
            needRetry = true;
        }

        if(response != null && response.isSuccessful()){
            return response;
        }else {
            // retry with a locally cached ip of the host
            if(!hasRewriteUrl
                    && !DnsAspect.getInstance().detectIfProxyExist(mContext)
                    && needRetry
                    && map.containsKey(host)){
                String newUrl = serializeUrl;
                long modStartTime = System.currentTimeMillis();
                try{
                    Request.Builder builder = newRequest.newBuilder();
                    String localIps = map.get(host);
                    String ips[]= localIps.split(",");
                    String localIp = ips[0];
                    if(ips.length>1){
                        List<String> list = Arrays.asList(ips);
                        Collections.shuffle(list);
                        localIp = list.get(0);
                    }
                    // replaceFirst treats the host as a regex and swaps its first occurrence,
                    // which is normally the authority, while the Host header keeps the name for
                    // the server.
                    newUrl = newUrl.replaceFirst(host, localIp);
                    builder.url(newUrl);
                    builder.header("Host", host);
                    newRequest = builder.build();
                    return chain.proceed(newRequest);
                }catch (Throwable t){
                    if(response != null){
                        response.close();
                    }
                    response = null;
                    throwable = t;
                }
            }
        }


        // Reached when both attempts failed or no retry applied; a non-null response here is an
        // unsuccessful one and is returned for the caller to handle.
        if(response == null) {
            if(throwable != null){
                throw new IOException(throwable.toString()+ "  URL:" + serializeUrl);
            }else{
                throw new IOException("application interceptor" + " returned null" + "  URL:" + serializeUrl);
            }
        }
        return response;
    }

    /**
     * Tries the cached HttpDNS addresses of the host one after another and finally the url itself.
     */
    private Response getDnsCacheUrl(String url, Chain chain, Request oriRequest, String host,
                                    Throwable[] error, String defaultScheme, HttpEventListener eventListener,boolean xmcdn) {
        // Returns a response, or null with error[0] holding the last failure, or null with
        // error[1] set when the cache had no candidates. A SocketTimeoutException without a
        // connect-failure message also returns null at once, with no fallback attempt.
        DomainInfoWrapper domainInfoWrapper = null;
        try {
            domainInfoWrapper = DNSCache.getInstance().getDomainServerIp(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean idc_is_null = true;
        String curIp = "";
        long startTime = 0;
        int index = 0;
        List xdcsEvents = new ArrayList<>();

        if (domainInfoWrapper != null && domainInfoWrapper.domainInfos != null && domainInfoWrapper.domainInfos.size() > 0) {

            idc_is_null = false;

            // The delegate gets a copy of the candidate list so the cache's own list is not
            // modified. An exception from it ends the whole lookup with error[0] set.
            if(iRequestInterceptor!=null){
                Response response = null;
                try {
                    boolean isInclude = false;
                    // make sure the original host is among the candidates
                    for(DomainInfo domainInfo :domainInfoWrapper.domainInfos){
                        if(domainInfo.newHost.equals(host)){
                            isInclude = true;
                            break;
                        }
                    }

                    final List<DomainInfo> domainInfos= new ArrayList<>(domainInfoWrapper.domainInfos);
                    if(!isInclude){
                        domainInfos.add(new DomainInfo(host,url,host));
                    }
                    response = iRequestInterceptor.onHandleCallBack(chain, oriRequest, domainInfos,defaultScheme,eventListener);

                } catch (Exception e) {
                    error[0] = e;
                    return null;
                }
                if(null != response){
                    return response;
                }

            }

            for (DomainInfo newInfo : domainInfoWrapper.domainInfos) {
                Response response = null;
                // index counts attempts, starting at 1, and is reported in XDCS events; attempts
                // after the first carry the xi-re header.
                startTime = System.currentTimeMillis();
                index++;
                try {
                    Request.Builder builder = oriRequest.newBuilder();
                    String newHost = newInfo.newHost;
                    String newUrl = newInfo.url;
                    // A non-null result supplies the IP URL and Host to use in place of the
                    // candidate's own; this call also registers the call with DnsAspect, which the
                    // finally block below undoes.
                    DomainInfo domainInfo = replaceIpThroughDnsResolver(chain, newInfo);
                    if(null != domainInfo){
                        newHost = domainInfo.newHost;
                        newUrl = domainInfo.url;
                    }

                    // A colon in the resolved address marks it as IPv6, which is flagged to the
                    // server with ipType 1.
                    if (!TextUtils.isEmpty(newInfo.httpDnsHost) && newInfo.httpDnsHost.contains(":")) {
                        builder.header("ipType", "1");
                    }

                    builder.url(newUrl);
                    builder.header("Host", newHost);
                    if(index > 1){
                        builder.header("xi-re","true");
                    }
                    Request newReq = builder.build();

                    response = chain.proceed(newReq);
                    if (response != null && response.headers() != null) {

                        GatewaySwitchManager.parseProtocolSwitch(newInfo.newHost, response.headers());
                        GatewaySwitchManager.parseIDCSwitch(host, response.headers());
                    }

                    // curIp is filled only when the candidate URL still uses a host name; it goes
                    // into later events for this lookup.
                    if(!Tools.isIP(Tools.getHostName(newInfo.url))) {
                        curIp = Tools.getUrlIp(newInfo.url);
                    }
                } catch (Throwable t) {
                    error[0] = t;
                    String domainError = t.toString();
                    Throwable cause = t.getCause();
                    String causeStr = "";
                    StringBuilder sb = new StringBuilder();
                    sb.append(domainError);
                    if (cause != null) {
                        causeStr = cause.toString();
                        sb.append(" ; ");
                        sb.append("cause = ");
                        sb.append(causeStr);
                    }
                    // Any thrown failure sends this candidate's address to the dark room with the
                    // time and original host, then reports the failure.
                    DNSCache.getInstance().addToDarkRoom(newInfo.httpDnsHost, System.currentTimeMillis(), host);

                    xdcsEvents.add(XDCSEventUtil.createXdcsEvent(newInfo.url, "fail", index + "", newInfo.newHost, oriRequest.header("user-agent"),
                            startTime + "", sb.toString(), curIp, "", defaultScheme, defaultScheme, t.getClass().getSimpleName()));
                    // Failures of the XDCS collector and mermaid URLs are not reported to
                    // HttpDnsErrorPostManager.
                    if(!url.contains("xdcs-collector") && !url.contains("mermaid.ximalaya.com")) {
                        HttpDnsErrorPostManager.getInstance().putErrorDomain(host);
                        if (HttpDnsErrorPostManager.getInstance().needCompress(host)) {
                            HttpDnsErrorPostManager.getInstance().postCompressData(host, t.getClass().getName());
                        }
                    }

                    // A socket timeout whose message does not say the connection failed ends the
                    // lookup with null; connect failures move on to the next candidate.
                    if(t instanceof SocketTimeoutException){//连接超时的报错，也请求备用域名
                        String message = t.getMessage();
                        boolean canNotConnect = false;
                        if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to connect") || message.toLowerCase().contains("failed connect to"))) {
                            canNotConnect = true;
                        }
                        if(!canNotConnect){
                            return null;
                        }
                    }
                } finally {
                    // Runs after every attempt, success or failure, so the DnsAspect entry keyed
                    // by the call's hash never outlives the proceed it was made for.
                    DnsAspect.getInstance().removeData(chain.call().hashCode());
                }

                if (response != null) {
                    if (response.isSuccessful()) {
                        String protocol = response.protocol() == Protocol.HTTP_2 ? "http2" : defaultScheme;
                        // A success event is recorded only if earlier attempts failed, so a
                        // first-try success produces no events.
                        if (xdcsEvents.size() > 0) {
                            xdcsEvents.add(XDCSEventUtil.createXdcsEvent(newInfo.url, "success", index + "", newInfo.newHost, oriRequest.header("user-agent"),
                                    startTime + "", "", curIp, response.code() + "", protocol, defaultScheme, ""));
                        }

                        if(!url.contains("xdcs-collector") && !url.contains("mermaid.ximalaya.com")) {
                            if (xdcsEvents.size() > EVENT_LIST_NUM && !HttpDnsErrorPostManager.getInstance().needCompress(host)) {
                                XDCSEventUtil.sendHttpDnsEvent(xdcsEvents);
                            }
                        }
                        return response;
                    } else {
                        //failed and retry
                         if (!url.contains("xdcs-collector") && !url.contains("mermaid.ximalaya.com") && response.code() > 400) {
                                HttpDnsErrorPostManager.getInstance().putErrorDomain(host);

                                if (HttpDnsErrorPostManager.getInstance().needCompress(host)) {
                                    HttpDnsErrorPostManager.getInstance().postCompressData(host, response.code() + "");
                                }
                         }

                    }

                    // xmcdn requests dark-room the address on any unsuccessful status; for other
                    // hosts only codes above 600 do.
                    if (xmcdn || response.code() > 600) {
                        DNSCache.getInstance().addToDarkRoom(newInfo.httpDnsHost, System.currentTimeMillis(), host);
                    }

                    // Proxy detection is skipped in debug builds. With a proxy, the address is
                    // dark-roomed and the loop breaks to the plain-URL fallback instead of
                    // returning the response.
                    boolean proxyDetected = !ConstantsOpenSdk.isDebug && DnsAspect.getInstance().detectIfProxyExist(mContext);
                    if (proxyDetected && response.code() < 600) {
                        DNSCache.getInstance().addToDarkRoom(newInfo.httpDnsHost, System.currentTimeMillis(), host);
                        response.close();
                        break;
                    }

                    // An unsuccessful status below 600, for example 404 or 500, is returned as the
                    // final answer without trying further candidates; only codes of 600 and above
                    // move to the next one.
                    if (response.code() < 600) {
                        return response;
                    }
                    response.close();
                }
            }
        }

        // No candidates at all: signal through error[1] so intercept can use its old policy
        // instead of the fallback below.
        if (idc_is_null) {
            error[1] = new Exception("idc_is_null");
            return null;
        }

        // fall back to the url itself
        index++;
        Response response = null;
        try {
            Request.Builder builder = oriRequest.newBuilder();
            builder.url(url);
            builder.header("Host", host);
            Request newReq = builder.build();

            response =  chain.proceed(newReq);
            if (response != null && response.headers() != null) {

                GatewaySwitchManager.parseProtocolSwitch(host, response.headers());
                GatewaySwitchManager.parseIDCSwitch(host, response.headers());
            }
            curIp = Tools.getUrlIp(url);
        } catch (Throwable t) {
            error[0] = t;
            String old = t.toString();
            String cause = "";
            StringBuilder sb = new StringBuilder();
            sb.append(old);
            if (t.getCause() != null) {
                cause = t.getCause().toString();
                sb.append(" ; ");
                sb.append("cause = ");
                sb.append(cause);
            }

            if(!url.contains("xdcs-collector") && !url.contains("mermaid.ximalaya.com")) {
                HttpDnsErrorPostManager.getInstance().putErrorDomain(host);

                if (HttpDnsErrorPostManager.getInstance().needCompress(host)) {
                    HttpDnsErrorPostManager.getInstance().postCompressData(host, t.getClass().getName());
                }
            }

            xdcsEvents.add(XDCSEventUtil.createXdcsEvent(url, "fail", index + "", host, oriRequest.header("user-agent"),
                    startTime + "", sb.toString(), curIp, "", defaultScheme, defaultScheme, t.getClass().getSimpleName()));
        }


        // Any non-null response is returned even if unsuccessful; events are added and posted only
        // for a success that followed at least one earlier attempt.
        if (response != null) {
            if (response.isSuccessful() && index > 1) {

                String protocol = response.protocol() == Protocol.HTTP_2 ? "http2" : defaultScheme;
                xdcsEvents.add(XDCSEventUtil.createXdcsEvent(url, "success", index + "", host, oriRequest.header("user-agent"),
                        startTime + "", "", curIp, response.code() + "", protocol, defaultScheme, ""));

                if(!url.contains("xdcs-collector") && !url.contains("mermaid.ximalaya.com")) {
                    if (xdcsEvents.size() > EVENT_LIST_NUM && !HttpDnsErrorPostManager.getInstance().needCompress(host)) {
                        XDCSEventUtil.sendHttpDnsEvent(xdcsEvents);
                    }
                }
            }
            return response;
        }

        // Every attempt failed: the collected fail events are posted under the same threshold
        // before returning null.
        if(!url.contains("xdcs-collector") && !url.contains("mermaid.ximalaya.com")){
            if(xdcsEvents.size() > EVENT_LIST_NUM && !HttpDnsErrorPostManager.getInstance().needCompress(host)){
                XDCSEventUtil.sendHttpDnsEvent(xdcsEvents);
            }
        }
        return null;

    }

    public void setRequestHandler(IRequestHandler requestHandler) {
        iRequestHandler = requestHandler;
    }

    public void setRequestInterceptor(IRequestInterceptor requestInterceptor) {
        iRequestInterceptor = requestInterceptor;
    }

    /**
     * Returns a DomainInfo built on the resolved IP only when session tickets are in use, no proxy
     * is present, and the candidate URL's host is already an IP or contains a colon; every other
     * case returns null so the caller keeps the candidate as is.
     */
    private DomainInfo replaceIpThroughDnsResolver(Chain chain, DomainInfo info) {

        // Without ticket use the SSL session cache is cleared on every call, before any other
        // check.
        if (!GatewaySwitchManager.USE_TICKET) {
            SslCacheManager.clearSslCache();
        }
        if (GatewaySwitchManager.USE_TICKET && !DnsAspect.getInstance().detectIfProxyExist(mContext)) {

            if(info == null) return null;

            final String urlStr = info.url;
            if(TextUtils.isEmpty(urlStr)) return null;
            final String hostName = Tools.getHostName(info.url);
            if(TextUtils.isEmpty(hostName)) return null;
            if (!Tools.isIP(hostName) && !hostName.contains(":")) {
                return null;
            }

            String newHost = info.newHost;
            String originHost = info.originHost;
            String ip = info.httpDnsHost;

            // IPv6 addresses are wrapped in brackets so they can stand in a URL authority.
            String newUrl = Tools.isIPv6(ip) ? Tools.getIpUrl(urlStr, "[" + ip + "]", newHost)
                    : Tools.getIpUrl(urlStr, ip, newHost);
            // Records the host and IP for this call under its hash, for DnsAspect to use while the
            // request runs; the caller's finally block removes the entry.
            DnsAspect.getInstance().putData(chain.call().hashCode(), newHost, ip);
            return new DomainInfo(ip, newUrl, originHost, newHost);
        }
        return null;
    }
}
