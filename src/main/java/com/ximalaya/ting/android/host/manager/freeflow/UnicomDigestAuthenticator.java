/*
 * OkHttp authenticator that retries a challenged request with headers taken from an IFreeFlow. It
 * copies the failed request and passes a snapshot of the response to getHeader. Each returned
 * header is then set on the copy, replacing any header with the same name.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import java.io.IOException;
import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Unicom HTTP 摘要认证
 */
public class UnicomDigestAuthenticator implements Authenticator{

    private IFreeFlow freeFlow;

    public UnicomDigestAuthenticator(IFreeFlow freeFlow) {
        this.freeFlow = freeFlow;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request.Builder builder = response.request().newBuilder();
        try {
            if (freeFlow != null) {
                HttpRequestSnapshot httpRequestSnapshot = new HttpRequestSnapshot(response);
                Map<String, String> header = freeFlow.getHeader(httpRequestSnapshot);
                if (header != null && !header.isEmpty()) {
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rebuilt request is returned, and OkHttp sends it again, even when no headers were
        // added or getHeader threw.
        return builder.build();
    }
}
