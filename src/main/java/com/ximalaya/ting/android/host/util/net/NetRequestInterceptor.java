/*
 * Chooses for each GET request whether OkHttp must answer from cache or from the network. With no
 * connection and a path outside UrlPathUtil's list, the request is forced to the cache; otherwise
 * it is forced to the network. Non-GET requests pass through unchanged.
 */
package com.ximalaya.ting.android.host.util.net;

import android.content.Context;

import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetRequestInterceptor implements Interceptor {
    public static final String TAG = "NetReqInterceptor";
    private Context context;

    public NetRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        XmLogger2.log((Object) "NetworkRequestInterceptor intercept 1");
        boolean netAvailable = NetworkUtils.isNetworkAvaliable(context);
        Request request = chain.request();
        if (!"GET".equals(request.method())) {
            return chain.proceed(request);
        }

        // Offline requests for excluded paths still force the network, so they fail rather than
        // return cached data.
        if (!netAvailable && !UrlPathUtil.matchesAnyPath(request.url().toString())) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        } else {
            try {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            } catch (Exception e) {
                // Builder errors are rethrown as IOException, the only checked exception intercept
                // declares.
                throw new IOException("cause:" + e);
            }
        }
        return chain.proceed(request);
    }
}
