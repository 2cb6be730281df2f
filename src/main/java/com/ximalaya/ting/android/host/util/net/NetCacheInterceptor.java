/*
 * Rewrites the Cache-Control header of successful GET responses so that OkHttp's cache may keep
 * them. URLs whose path is in UrlPathUtil's list, and unsuccessful responses, get max-age=0
 * instead. Other methods and null responses pass through unchanged.
 */
package com.ximalaya.ting.android.host.util.net;

import android.content.Context;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetCacheInterceptor implements Interceptor {
    public static final String TAG = "NetInterceptor";
    private Context context;

    public NetCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        XmLogger2.log((Object) "NetworkInterceptor intercept 2");
        Request request = chain.request();
        // The request is sent first; this interceptor only changes the response headers.
        Response originalResponse = chain.proceed(request);
        if (!"GET".equals(request.method())) {
            return originalResponse;
        }
        if (originalResponse == null) {
            return originalResponse;
        }
        Response response;
        if(originalResponse.isSuccessful() && !UrlPathUtil.matchesAnyPath(request.url().toString())) {
            response =  originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    //设置接口保存时间
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60*60*24*56)
                    .build();
        } else {
            // Excluded paths and unsuccessful responses are marked stale at once.
            response = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    //设置接口保存时间
                    .header("Cache-Control", "public ,max-age=" + 0)
                    .build();
        }
        return response;
    }
}
