/*
 * Wraps OkHttp in a lazily created, process-wide singleton that runs blocking and enqueued
 * requests and reports results to IHttpCallBack. Each request is routed by getOkHttpClient: if the
 * IIgnoreProxyUrl set through setIgnoreProxy matches the URL, or the request is HTTPS, it goes to
 * a second, lazily built client; otherwise it goes to the main client, which is the only one that
 * gets interceptors added later. A timeout other than DEFAULT_TIMEOUT clones the chosen client
 * with that value for connect, read and write. Status codes of 400 and above become onFailure with
 * that code, and transport errors become 604. Some paths also copy on/off response headers into
 * static switches.
 */
package com.ximalaya.ting.android.im.base.http.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BaseCall {
    public static final String NET_ERR_CONTENT = "网络请求失败";
    private static volatile BaseCall singleton = null;
    /**
     * Passing this value as a timeout keeps the chosen client's own timeouts; any other value is
     * applied in milliseconds to connect, read and write alike.
     */
    public static int DEFAULT_TIMEOUT = 0;
    public static int DEFAULT_TIMEOUT_SHORT = 3000;

    public static int ERROR_CODE_DEFALUT = 603;
    /**
     * Response header names read by parseResponseCommonHeader. The exact values "on" and "off" set
     * the matching static flag below, while the httpdns header is only logged.
     */
    public static String HTTPDNS_SWITCH = "x-a1-httpdns-switch";
    public static String COLLECTOR_SWITCH = "x-a1-xdcs-collector-switch";
    public static String XDCS_BUSINESS_LOG_SWITCH = "x-a1-xdcs-business-switch";
    public static String ALL_LOG_SWITCH = "x-a1-xdcs-all-log-switch";
    public static boolean isEnableDnsCache = false;
    /**
     * These start true and change only in parseResponseCommonHeader, so each holds the last "on"
     * or "off" seen in any parsed response.
     */
    public static boolean isEnableXdcsCollect = true;
    public static boolean isEnableXdcsBusiness = true;
    public static boolean isEnableAllLogSwitch = true;
    private static Context mContext;
    /**
     * Ten seconds, handed to XmDns for both the main and the no-proxy client.
     */
    private static final long DNS_TIME_OUT = 10 * 1000;
    private OkHttpClient okHttpClient;
    /**
     * Null until getOkHttpClientNotProxy first builds it; after that the same instance is reused.
     */
    private OkHttpClient okHttpClientNotProxy;
    /**
     * While null, no URL is diverted by a filter, and only HTTPS requests go to the no-proxy
     * client.
     */
    private IIgnoreProxyUrl mIgnoreProxy;
    /**
     * Compared with URL.getHost() by exact string match, so a subdomain such as "m.api.weibo.com"
     * does not match.
     */
    private static final Set<String> ignoreHost = new HashSet<String>() {{
        add("api.weibo.com");//微博黑名单
        add("graph.qq.com");//qq 黑名单
        add("open-api.flyme.cn");//魅族黑名单
        add("openapi.gi.igexin.com");//个推黑名单
    }};
    /**
     * Returns true only when the URL's host is exactly one of ignoreHost; a null URL gives false.
     */
    private IIgnoreProxyUrl ignoreProxyUrl = new IIgnoreProxyUrl() {
        @Override
        public boolean isIgnoreUrl(URL url) {
            if (url != null) {
                String host = url.getHost();
                if (ignoreHost.contains(host)) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * The main client is OkHttp's defaults plus XmDns; interceptors are layered onto it later by
     * rebuilding it.
     */
    private BaseCall() {
        okHttpClient = new OkHttpClient()
                .newBuilder()
                .dns(new XmDns(DNS_TIME_OUT))
                .build();
    }

    /**
     * Blocks on the caller's thread with the given client, with no routing and no header parsing;
     * the caller must close the returned response.
     */
    public static Response doSync(OkHttpClient client, Request request) throws
            Exception {
        return client.newCall(request).execute();
    }

    /**
     * Builds the instance on the first call, and the method lock keeps concurrent first calls to
     * one instance. After release(), the next call builds a fresh instance with new clients and
     * without earlier interceptors or an ignore filter.
     */
    public static synchronized BaseCall getInstanse() {
        if (singleton == null) {
            synchronized (BaseCall.class) {
                if (singleton == null) {
                    singleton = new BaseCall();
                }
            }
        }
        return singleton;
    }

    /**
     * Reads the whole body, which consumes it, and returns the JSON "msg" field when present. A
     * missing body, non-JSON text or a missing field all return the given default.
     */
    private static String getMsg(Response response, String msg) {
        try {
            String body = response.body().string();
            JSONObject object = new JSONObject(body);
            if (object.has("msg")) {
                msg = object.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    @NonNull
    private OkHttpClient getOkHttpClient(@NonNull Request request) {
        boolean ignoreProxyUrl = false;
        if (mIgnoreProxy != null && request.url() != null) {
            ignoreProxyUrl = mIgnoreProxy.isIgnoreUrl(request.url().url());
        }

        if (ignoreProxyUrl) {
            return getOkHttpClientNotProxy();
        }

        if (request.isHttps()) {
            return getOkHttpClientNotProxy();
        }
        return okHttpClient;
    }

    public static void init(Context context) {
        mContext = context;
    }


    /**
     * A header that is missing or empty leaves its flag unchanged. The match is case-sensitive, so
     * "ON" or "1" also changes nothing.
     */
    private void parseResponseCommonHeader(Response response) {
        if (response != null) {
            String httpDns = response.header(HTTPDNS_SWITCH);
            String httpCollector = response.header(COLLECTOR_SWITCH);
            String allLog = response.header(ALL_LOG_SWITCH);
            String businessLog = response.header(XDCS_BUSINESS_LOG_SWITCH);
            Log.i("SAVE_LIFE", httpDns + "   " + httpCollector);
            if (!TextUtils.isEmpty(httpCollector)) {
                if ("on".equals(httpCollector)) {
                    isEnableXdcsCollect = true;
                } else if ("off".equals(httpCollector)) {
                    isEnableXdcsCollect = false;
                }
            }
            if (!TextUtils.isEmpty(allLog)) {
                if ("on".equals(allLog)) {
                    isEnableAllLogSwitch = true;
                } else if ("off".equals(allLog)) {
                    isEnableAllLogSwitch = false;
                }
            }
            if (!TextUtils.isEmpty(businessLog)) {
                if ("on".equals(businessLog)) {
                    isEnableXdcsBusiness = true;
                } else if ("off".equals(businessLog)) {
                    isEnableXdcsBusiness = false;
                }
            }
        }
    }

    /**
     * Only drops the static reference: callers holding the old instance keep using it, and calls
     * in flight are not cancelled.
     */
    public static synchronized void release() {
        if (singleton != null) {
            singleton = null;
        }
    }

    /**
     * OkHttpClient is immutable, so the main client is rebuilt from its own builder, which keeps
     * its dispatcher and pool. Clients handed out earlier and the no-proxy client keep their old
     * chains, and an interceptor that is already present (by equals) is not added twice.
     */
    public synchronized void addInterceptor(Interceptor interceptor) {
        if (okHttpClient == null) {
            return;
        }
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        List<Interceptor> interceptors = builder.interceptors();
        if (!interceptors.contains(interceptor)) {
            builder.addInterceptor(interceptor);
        }

        okHttpClient = builder.build();

    }

    /**
     * Same rebuild as addInterceptor, but the interceptor goes into the network chain, which runs
     * only for calls that reach the network.
     */
    public synchronized void addNetWorkInterceptor(Interceptor interceptor) {
        if (okHttpClient == null) {
            return;
        }
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        List<Interceptor> interceptors = builder.networkInterceptors();
        if (!interceptors.contains(interceptor)) {
            builder.addNetworkInterceptor(interceptor);
        }
        okHttpClient = builder.build();
    }


    /**
     * Cancels at most one call, the first match, and checks running calls before queued ones. Only
     * the main client's dispatcher is searched, so calls made on the no-proxy client are never
     * found here.
     */
    public synchronized void cancleTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (okHttpClient == null) {
            return;
        }
        //获取调度器
        Dispatcher dispatcher = okHttpClient.dispatcher();
        if (dispatcher == null) {
            return;
        }

        List<Call> runningCalls = dispatcher.runningCalls();
        for (Call call : runningCalls) {
            Request request = call.request();
            if (request == null) {
                continue;
            }
            if (tag.equals(request.tag())) {
                call.cancel();
                return;
            }
        }

        List<Call> queuedCalls = dispatcher.queuedCalls();
        for (Call queuedCall : queuedCalls) {
            Request request = queuedCall.request();
            if (request != null && tag.equals(request.tag())) {
                queuedCall.cancel();
                return;
            }
        }

    }

    public interface IIgnoreProxyUrl {
        // true 直接走 没有代理的 noProxyClient
        boolean isIgnoreUrl(URL url);
    }

    /**
     * For example, a timeout of 5000 copies the routed client with 5000 ms for connect, read and
     * write, while 0 uses the routed client unchanged.
     */
    public void doAsync(Request request, IHttpCallBack back, int timeout) {

        OkHttpClient client = getOkHttpClient(request);
        if (timeout != DEFAULT_TIMEOUT) {
            OkHttpClient.Builder newBuilder = client.newBuilder();
            newBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            newBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            newBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
            doAsync(newBuilder.build(), request, back);
        } else {
            doAsync(client, request, back);
        }

    }

    /**
     * Returns the same main client as getOkHttpClient(); no separate DNS setup is applied.
     */
    public OkHttpClient getOkHttpClientFormWebViewDNS() {
        return okHttpClient;
    }

    public OkHttpClient getOkHttpClientNotProxy() {
        if (okHttpClientNotProxy != null) {
            return okHttpClientNotProxy;
        }

        // Built from scratch rather than from the main client, so it never carries added
        // interceptors. Its pool keeps at most one idle connection, for up to one minute.
        okHttpClientNotProxy = new OkHttpClient.Builder()
                .dns(new XmDns(DNS_TIME_OUT))
                .connectionPool(new ConnectionPool(1, 1, TimeUnit.MINUTES))
                .build();
        return okHttpClientNotProxy;
    }

    /**
     * 设置不用代理的请求
     */
    public void setIgnoreProxy(IIgnoreProxyUrl proxy) {
        mIgnoreProxy = proxy;
    }


    /**
     * Blocking, with routing but no header parsing; the caller must close the response.
     */
    public Response doSync(Request request) throws Exception {
        if (okHttpClient == null) {
            return null;
        }
        return getOkHttpClient(request).newCall(request).execute();
    }

    /**
     * The timeout copy is built on every call, as in the asynchronous variant, and the response is
     * returned open.
     */
    public Response doSync(Request request, int timeout) throws IOException {
        OkHttpClient client = getOkHttpClient(request);
        if (timeout != DEFAULT_TIMEOUT) {
            OkHttpClient.Builder newBuilder = client.newBuilder();
            newBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            newBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            newBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
            return newBuilder.build().newCall(request).execute();
        } else {
            return client.newCall(request).execute();
        }
    }


    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Same routing as the Request overload, except that a null URL returns the main client and the
     * scheme check ignores case.
     */
    public OkHttpClient getOkHttpClient(@Nullable URL url) {
        if (url == null) {
            return okHttpClient;
        }

        boolean ignoreProxyUrl = false;
        if (mIgnoreProxy != null) {
            ignoreProxyUrl = mIgnoreProxy.isIgnoreUrl(url);
        }

        if (ignoreProxyUrl) {
            return getOkHttpClientNotProxy();
        }

        if ("https".equalsIgnoreCase(url.getProtocol())) {
            return getOkHttpClientNotProxy();
        }
        return okHttpClient;
    }

    /**
     * 异步请求
     *
     * @param client   OkHttpClient 用来开启异步请求
     * @param request  请求对象
     * @param callback 异步请求结果回调
     */

    public void doAsync(OkHttpClient client, Request request, final IHttpCallBack
            callback) {
        // A null client falls back to the routed two-argument doAsync, which does not parse common
        // headers.
        if (client == null) {
            doAsync(request, callback);
            return;
        }

        try {

            okhttp3.Call call = client.newCall(request);
            // Both callbacks below run on OkHttp's dispatcher threads, not on the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (callback == null) {
                        return;
                    }
                    String error;
                    final String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        error = NET_ERR_CONTENT;
                    } else {
                        error = msg;
                    }
                    // Transport failures such as timeouts or DNS errors always report 604, with
                    // the exception message or the default text when the message is empty.
                    callback.onFailure(604, error);
                }

                @Override
                public void onResponse(Call call,
                                       Response response) throws IOException {
                    if (callback == null) {
                        // Closing the unread body lets the connection go back to the pool.
                        response.body().close();
                        return;
                    }
                    // Headers are parsed before the status check, so switches update even on error
                    // responses.
                    parseResponseCommonHeader(response);
                    //处理http错误
                    int httpCode = response.code();
                    // The error branch reads the body through BaseResponse. For example, a 500
                    // whose body contains "ret" is passed on whole, while a 404 HTML page becomes
                    // "网络请求失败(404)"; the check is a plain substring test.
                    if (httpCode >= 400) {
                        BaseResponse baseResponse = new BaseResponse(response);
                        String errorMsg = baseResponse.getResponseBodyToString();
                        if (TextUtils.isEmpty(errorMsg) || !errorMsg.contains("ret")) {
                            callback.onFailure(httpCode, NET_ERR_CONTENT + "(" + response.code() + ")");
                        } else {
                            callback.onFailure(httpCode, errorMsg);
                        }
                    } else {
                        // The body is closed as soon as onResponse returns, so the callback must
                        // read it before returning.
                        callback.onResponse(response);
                    }
                    response.body().close();
                }
            });
        } catch (Exception e) {
            // This catches only exceptions thrown while creating or enqueuing the call; exceptions
            // from the callbacks happen later on another thread and are not caught here.
            if (callback != null) {
                callback.onFailure(604, NET_ERR_CONTENT);
            }
        }
    }


    /**
     * Identical handling to the three-argument overload, except that the client comes from
     * getOkHttpClient(request) and response headers are not parsed.
     */
    public void doAsync(Request request, final IHttpCallBack
            callback) {
        if (okHttpClient == null) {
            return;
        }
        try {
            getOkHttpClient(request).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (callback == null) {
                        return;
                    }
                    String error;
                    final String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        error = NET_ERR_CONTENT;
                    } else {
                        error = msg;
                    }
                    callback.onFailure(604, error);
                }

                @Override
                public void onResponse(Call call,
                                       Response response) throws IOException {
                    if (callback == null) {
                        response.body().close();
                        return;
                    }
                    //处理http错误
                    int httpCode = response.code();
                    if (httpCode >= 400) {
                        BaseResponse baseResponse = new BaseResponse(response);
                        String errorMsg = baseResponse.getResponseBodyToString();
                        if (TextUtils.isEmpty(errorMsg) || !errorMsg.contains("ret")) {
                            callback.onFailure(httpCode, NET_ERR_CONTENT + "(" + response.code() + ")");
                        } else {
                            callback.onFailure(httpCode, errorMsg);
                        }
                    } else {
                        callback.onResponse(response);
                    }
                    response.body().close();
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(604, NET_ERR_CONTENT);
            }
        }
    }

    /**
     * Runs on the caller's thread, so the callbacks are invoked synchronously. Unlike the async
     * paths, headers are parsed before the null-callback check.
     */
    public void doSync(Request request, IHttpCallBack back, int timeout) {
        OkHttpClient client = getOkHttpClient(request);
        if (timeout != DEFAULT_TIMEOUT) {
            OkHttpClient.Builder newBuilder = client.newBuilder();
            newBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            newBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            newBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
            client = newBuilder.build();
        }
        try {
            Response response = client.newCall(request).execute();
            parseResponseCommonHeader(response);
            if (back == null) {
                response.body().close();
                return;
            }
            //处理http错误
            int httpCode = response.code();
            if (httpCode >= 400) {
                BaseResponse baseResponse = new BaseResponse(response);
                String responseBodyToString = baseResponse.getResponseBodyToString();
                if (TextUtils.isEmpty(responseBodyToString) || !responseBodyToString.contains("ret")) {
                    back.onFailure(httpCode, NET_ERR_CONTENT + "(" + response.code() + ")");
                } else {
                    back.onFailure(httpCode, responseBodyToString);
                }
            } else {
                back.onResponse(response);
            }
            response.body().close();
        } catch (Exception e) {
            // Anything thrown inside the try is reported as 604 with its message, including an
            // exception thrown by back.onResponse itself.
            if (back == null) {
                return;
            }

            String error;
            final String msg = e.getMessage();
            if (TextUtils.isEmpty(msg)) {
                error = NET_ERR_CONTENT;
            } else {
                error = msg;
            }

            back.onFailure(604, error);
        }
    }
}
