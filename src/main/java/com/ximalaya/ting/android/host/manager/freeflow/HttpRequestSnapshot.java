/*
 * Copies the URL, method, headers and response code out of an OkHttp response or request into
 * plain public fields. Each constructor returns early on missing input. That leaves url, method
 * and both header maps null, and responseCode at -1.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestSnapshot {
    public int responseCode = -1;

    public String url;
    public String method;
    public Map<String, List<String>> requestHeaders;
    public Map<String, List<String>> responseHeaders;


    public HttpRequestSnapshot(@NonNull Response response) {

        // If any link in the chain is missing (response, request, URL or request headers), every
        // field stays at its default, even though a response code exists.
        if (response == null || response.request() == null || response.request().url() == null || response.request().headers() == null) {
            return;
        }
        this.url = response.request().url().toString();
        this.method = response.request().method();
        this.responseCode = response.code();
        this.responseHeaders = response.headers().toMultimap();
        requestHeaders = response.request().headers().toMultimap();
    }


    /**
     * A snapshot built from a request has no response, so responseCode stays -1 and
     * responseHeaders stays null.
     */
    public HttpRequestSnapshot(@NonNull Request request) {
        if (request == null) {
            return;
        }
        this.url = request.url().toString();
        this.method = request.method();
        this.requestHeaders = request.headers().toMultimap();
    }

    public HttpRequestSnapshot() {
    }

}
