// Stand-in for SAF's OkHttp logging interceptor (com.safframework.http.interceptor), here under its shrunk name
// a_2; hands on to OkHttp's own logging interceptor.
package com.safframework.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class a_2 {
    /** Builds an interceptor that logs each request and response with its body. */
    public static Interceptor a() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
