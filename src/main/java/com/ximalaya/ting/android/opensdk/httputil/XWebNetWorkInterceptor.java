/*
 * Adds the user agent built by Util to requests that lack one. It reads BaseCall.mContext, so it
 * adds nothing until BaseCall.init has run.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.httputil.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives each request that has none the app's user agent, so the servers know the app.
 */
public class XWebNetWorkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // okhttp matches header names case-insensitively, so a "User-Agent" the caller set is
        // kept.
        if (TextUtils.isEmpty(request.header("user-agent")) && BaseCall.mContext != null) {
            String userAgent = Util.getUserAgent(BaseCall.mContext);
            if (!TextUtils.isEmpty(userAgent)) {
                request = request.newBuilder().header("user-agent", userAgent).build();
            }
        }
        return chain.proceed(request);
    }
}
