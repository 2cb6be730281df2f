/*
 * Holds one process-wide OkHttpClient, built lazily from the interceptors and Config registered so
 * far, and runs requests through it. Adding an interceptor or setting a config only drops the
 * cached client, so the next getOkHttpClient call rebuilds it with everything registered, while
 * calls already started keep the client they began on. Each doSync or doAsync call goes through
 * getOkHttpClient(URL), which derives a per-request client from the shared one when the free-flow
 * service wants its proxy and init has set the context. doAsync may derive a further copy with its
 * own timeouts, and cancleTag searches the shared client's dispatcher.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one OkHttpClient, with the interceptors the app adds, and the calls made through it:
 * synchronous, or asynchronous with a timeout of their own. Through the free-flow proxy when the
 * carrier service asks for it.
 */
public class BaseCall {

    /**
     * Used for all three timeouts of the shared client while no Config is set: 30 000 ms each.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    public static final int DEFAULT_TIMEOUT_SHORT = 5 * 1000;
    /**
     * The code a request's failure is reported with when the answer carries none.
     */
    public static int ERROR_CODE_DEFALUT = 603;
    /**
     * While true, the app's logs are not uploaded.
     */
    public static boolean xlogNotSend;

    /**
     * Set by init; while it is null, getOkHttpClient(URL) never applies the free-flow proxy.
     */
    public static Context mContext;
    public static boolean isEnableAllLogSwitch = true;
    public static boolean isEnableXdcsBusiness = true;
    public static boolean isEnableXdcsCollect = true;

    /**
     * volatile so the double-checked lock in getInstanse never hands out a half-built object.
     */
    private static volatile BaseCall sInstance;

    /**
     * Interceptors run in the order they were added; the copy-on-write list lets newBuilder
     * iterate without a ConcurrentModificationException if another thread adds one meanwhile.
     */
    private final List<Interceptor> mInterceptors = new CopyOnWriteArrayList<>();
    private final List<Interceptor> mNetworkInterceptors = new CopyOnWriteArrayList<>();
    /**
     * null means stale, and the next getOkHttpClient builds a new client; volatile so its
     * lock-free fast path sees a reset made by another thread.
     */
    private volatile OkHttpClient mOkHttpClient;
    private Config mHttpConfig;

    public static void init(Context context) {
        // The application context is kept when there is one, so the static field does not keep an
        // Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BaseCall getInstanse() {
        if (sInstance == null) {
            synchronized (BaseCall.class) {
                if (sInstance == null) {
                    sInstance = new BaseCall();
                }
            }
        }
        return sInstance;
    }

    /**
     * Cancels every queued and running call on the current shared client and drops the instance;
     * the next getInstanse starts over with no interceptors and no config, while mContext stays
     * set.
     */
    public static void release() {
        BaseCall call = sInstance;
        if (call != null && call.mOkHttpClient != null) {
            call.mOkHttpClient.dispatcher().cancelAll();
        }
        sInstance = null;
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            mInterceptors.add(interceptor);
            // Dropping the client makes the next getOkHttpClient rebuild it with this interceptor
            // included.
            mOkHttpClient = null;
        }
    }

    public synchronized void addNetWorkInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            mNetworkInterceptors.add(interceptor);
            mOkHttpClient = null;
        }
    }

    /**
     * The proxy and timeouts the client is built with from now on.
     */
    public synchronized void setHttpConfig(Config config) {
        mHttpConfig = config;
        mOkHttpClient = null;
    }

    /**
     * Called under the lock in getOkHttpClient. Without a config no proxy is set, so okhttp's
     * default proxy selection applies; a config without a usable proxy sets NO_PROXY, so
     * connections go direct. Example: useProxy true, proxyHost "h", proxyPort 8080 and proxyType 1
     * give an http proxy at h:8080; proxyType 2 would give a socks one.
     */
    private OkHttpClient.Builder newBuilder() {
        Config config = mHttpConfig;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config != null ? config.connectionTimeOut : DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(config != null ? config.readTimeOut : DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(config != null ? config.writeTimeOut : DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        if (config != null) {
            if (config.useProxy && config.proxyHost != null) {
                builder.proxy(new Proxy(config.proxyType == 2 ? Proxy.Type.SOCKS : Proxy.Type.HTTP,
                        new InetSocketAddress(config.proxyHost, config.proxyPort)));
            } else {
                builder.proxy(Proxy.NO_PROXY);
            }
        }
        for (Interceptor interceptor : mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : mNetworkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        return builder;
    }

    public OkHttpClient getOkHttpClient() {
        // Read once into a local so the method still returns a built client if another thread
        // resets the field just after.
        OkHttpClient client = mOkHttpClient;
        if (client == null) {
            synchronized (this) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = newBuilder().build();
                }
                client = mOkHttpClient;
            }
        }
        return client;
    }

    /**
     * The client for url: through the free-flow proxy while the carrier service wants one.
     */
    public OkHttpClient getOkHttpClient(URL url) {
        // The service is looked up on every call; when it wants a proxy, a new client is built for
        // this request from the shared one's builder, so the shared interceptors and timeouts
        // carry over and the service sets the proxy.
        IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
        if (service != null && mContext != null && service.isNeedFreeFlowProxy()) {
            return FreeFlowServiceUtil.updateProxyToBuilder(mContext, service.createConfig(),
                    getOkHttpClient().newBuilder(), false).build();
        }
        return getOkHttpClient();
    }

    public OkHttpClient getOkHttpClientNotProxy() {
        // A new client is built on each call.
        return getOkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).build();
    }

    /**
     * The client the web pages' own requests go through.
     */
    public OkHttpClient getOkHttpClientFormWebViewDNS() {
        return getOkHttpClient();
    }

    public Response doSync(Request request) throws IOException {
        // Runs on the caller's thread; the caller must close the returned Response.
        return getOkHttpClient(request.url().url()).newCall(request).execute();
    }

    /**
     * Calls back on okhttp's thread; code -1 when the call failed without an answer.
     */
    public void doAsync(Request request, final IHttpCallBack callBack, int timeout) {
        OkHttpClient client = getOkHttpClient(request.url().url());
        // A timeout of 0 or less keeps the client's own timeouts; 5000 sets connect, read and
        // write to 5 s each, for this call only.
        if (timeout > 0) {
            client = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    // The IOException's message is passed on as it is and may be null.
                    callBack.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callBack != null) {
                    // Any status, 4xx and 5xx included, arrives here; the callback must close the
                    // response.
                    callBack.onResponse(response);
                }
            }
        });
    }

    public void doAsync(Request request, IHttpCallBack callBack) {
        doAsync(request, callBack, 0);
    }

    /**
     * Cancels the queued and running calls whose request carries tag.
     */
    public void cancleTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Only the shared client's dispatcher is searched; clients derived through newBuilder
        // share its dispatcher, so their calls are found too, but calls on a client that has since
        // been rebuilt are not.
        OkHttpClient client = getOkHttpClient();
        // Queued calls are checked as well as running ones, so a call that has not started yet is
        // stopped too.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
