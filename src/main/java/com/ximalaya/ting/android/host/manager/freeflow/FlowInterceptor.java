/*
 * An OkHttp interceptor that reads the service's current IFreeFlow on every call; with none set,
 * or free flow not in use, the request passes through unchanged. Otherwise the request is rebuilt
 * with the carrier's headers, and withHeaders copies a header map onto a fresh request.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the operator's free-flow authentication on each request while free flow is in use, and
 * answers the proxy's 401/407 challenge once.
 */
class FlowInterceptor implements Interceptor {
    final FreeFlowService service;

    FlowInterceptor(FreeFlowService service) {
        this.service = service;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The carrier is read into a local once, so both header lookups below use the same one
        // even if the service swaps it meanwhile.
        IFreeFlow freeFlow = service.freeFlow;
        if (freeFlow == null || !service.isUsingFreeFlow()) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(withHeaders(request, freeFlow.getHeader(new HttpRequestSnapshot(request))));
        // Only one retry: the carrier builds headers from the challenge response, which is closed
        // to release its connection before the request goes out again, and a second 401/407 is
        // returned as is.
        if (response.code() == 401 || response.code() == 407) {
            Map<String, String> headers = freeFlow.getHeader(new HttpRequestSnapshot(response));
            response.close();
            response = chain.proceed(withHeaders(request, headers));
        }
        return response;
    }

    private static Request withHeaders(Request request, Map<String, String> headers) {
        // Null or empty headers give back the same request object.
        if (headers == null || headers.isEmpty()) {
            return request;
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null key or value are skipped, and header() replaces an existing
            // value of that name instead of adding a second one.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
