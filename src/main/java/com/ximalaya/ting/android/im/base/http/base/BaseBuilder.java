/*
 * Each builder parses the URL with OkHttp's HttpUrl and throws XimalayaException with code 1001
 * when it cannot be parsed. It returns a Request.Builder, so callers can still add headers before
 * build().
 */
package com.ximalaya.ting.android.im.base.http.base;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the http requests of the IM clients: a GET with the parameters in the query, a form POST,
 * or a POST of a given body.
 */
public class BaseBuilder {
    public static final int ERROR_CODE_BAD_URL = 1001;

    public static Request.Builder urlGet(String url, Map<String, String> params) throws XimalayaException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new XimalayaException(ERROR_CODE_BAD_URL, "Bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are dropped rather than sent, so {a=1, b=null}
                // gives just ?a=1. addQueryParameter encodes each pair and appends it to any query
                // already in the URL.
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }

    public static Request.Builder urlPost(String url, Map<String, String> params) throws XimalayaException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new XimalayaException(ERROR_CODE_BAD_URL, "Bad url: " + url);
        }
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The same null rule as for GET applies, but the pairs go into a url-encoded form
                // body and the URL is left as parsed.
                if (entry.getKey() != null && entry.getValue() != null) {
                    bodyBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder().url(httpUrl).post(bodyBuilder.build());
    }

    public static Request.Builder urlPost(String url, String body, String mediaType) throws XimalayaException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new XimalayaException(ERROR_CODE_BAD_URL, "Bad url: " + url);
        }
        // A null body is sent as an empty string of the given media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), body != null ? body : "");
        return new Request.Builder().url(httpUrl).post(requestBody);
    }
}
