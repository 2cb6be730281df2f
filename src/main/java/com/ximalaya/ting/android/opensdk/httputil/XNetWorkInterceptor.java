/*
 * Times each request from the moment it goes down the chain until its answer comes back, and in
 * debug builds logs the method, url, status code and duration.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs, in debug builds, each request that goes on the wire with its answer code and time.
 */
public class XNetWorkInterceptor implements Interceptor {

    private static final String TAG = "XNetWorkInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // If proceed throws, nothing is logged and the exception passes up unchanged.
        Response response = chain.proceed(request);
        if (ConstantsOpenSdk.isDebug) {
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                    + " in " + (System.currentTimeMillis() - start) + "ms");
        }
        return response;
    }
}
