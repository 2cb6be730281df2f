package com.ximalaya.ting.android.opensdk.httputil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns any failure below it into an IOException, so a broken connection fails its call instead
 * of crashing okhttp's thread.
 */
public class NetExceptionHandlerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("request failed: " + chain.request().url(), e);
        }
    }
}
