/*
 * Sends the trace library's HTTP calls with OkHttp on the calling thread. Each request gets the
 * provider's headers and runs through the provider's client for that url, or a fresh client when
 * it gives none. An answer outside 200–299 is closed and turned into an ApiException2 carrying the
 * status code; download and post read the whole body and then close the response. postJson folds
 * that ApiException2 into an IOException, so its callers handle one exception type.
 */
package com.ximalaya.ting.android.xmtrace.util;

import com.ximalaya.ting.android.xmtrace.IParamProvider;
import com.ximalaya.ting.android.xmtrace.exception.ApiException2;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The trace library's requests, through the app's client and headers.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client(String url, IParamProvider provider) {
        // The client is asked for per url, so the provider may hand out a different client
        // depending on the url.
        OkHttpClient client = provider != null ? provider.getHttpClient(url) : null;
        return client != null ? client : new OkHttpClient();
    }

    private static Request.Builder builder(String url, IParamProvider provider) {
        Request.Builder builder = new Request.Builder().url(url);
        // Entries with a null key or value are skipped; header() sets rather than adds, so each
        // name carries one value.
        Map<String, String> headers = provider != null ? provider.getHeader() : null;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private static Response execute(String url, Request request, IParamProvider provider)
            throws IOException, ApiException2 {
        Response response = client(url, provider).newCall(request).execute();
        // The response is closed before throwing, so the caller gets either an open successful
        // response or an exception, e.g. a 404 becomes ApiException2(404, "http 404").
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            throw new ApiException2(code, "http " + code);
        }
        return response;
    }

    /**
     * The body of a GET, as bytes.
     */
    public static byte[] download(String url, IParamProvider provider) throws IOException, ApiException2 {
        Response response = execute(url, builder(url, provider).get().build(), provider);
        // The body is read in full before the finally block closes the response; a response
        // without a body yields null rather than an empty array.
        try {
            return response.body() != null ? response.body().bytes() : null;
        } finally {
            response.close();
        }
    }

    /**
     * Posts the JSON and returns the answer's body.
     */
    public static String post(String url, String json, IParamProvider provider) throws IOException, ApiException2 {
        Response response = execute(url, builder(url, provider).post(RequestBody.create(JSON, json)).build(), provider);
        try {
            // string() decodes with the charset of the response's Content-Type, UTF-8 when none is
            // given.
            return response.body() != null ? response.body().string() : null;
        } finally {
            response.close();
        }
    }

    /**
     * Posts the JSON; a refusing answer comes as an IOException.
     */
    public static String postJson(String url, String json, IParamProvider provider) throws IOException {
        try {
            return post(url, json, provider);
        } catch (ApiException2 e) {
            // The ApiException2 is kept as the cause, so its status code is still reachable
            // through getCause().
            throw new IOException(e.getMessage(), e);
        }
    }
}
