/*
 * Turns a url and its data into OkHttp request builders: GET, form or raw-body POST and PUT, and
 * gzipped POST. Each method first checks the url through parse, so an empty or unparsable url
 * throws XimalayaException before any request exists. Map entries with a null key or value are
 * skipped, and null content becomes an empty body. The builders are returned unbuilt, so callers
 * can add headers before calling build().
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.text.TextUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the requests: a GET with the params in the query, a form POST, or a POST of gzipped
 * bytes.
 */
public class BaseBuilder {

    public static Request.Builder urlGet(String url, Map<String, String> params) throws XimalayaException {
        HttpUrl httpUrl = parse(url);
        // Starts from the parsed url, so a query already in it is kept and the params are appended
        // after it.
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped; addQueryParameter encodes the
                // rest, so {"q":"a b"} adds q=a%20b.
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }

    public static Request.Builder urlGet(String url) throws XimalayaException {
        // Same as urlGet with no params, so only the url's own query is sent.
        return urlGet(url, null);
    }

    public static Request.Builder urlPost(String url, Map<String, String> params) throws XimalayaException {
        HttpUrl httpUrl = parse(url);
        // Form-encoded; with no usable params the body is empty but the method is still POST.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new Request.Builder().url(httpUrl).post(form.build());
    }

    /**
     * A POST of content, of the given mime type.
     */
    public static Request.Builder urlPost(String url, String content, String mimeType) throws XimalayaException {
        HttpUrl httpUrl = parse(url);
        // MediaType.parse returns null for a malformed mime type, and the body then goes without a
        // content type; null content is sent as an empty string.
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), content == null ? "" : content);
        return new Request.Builder().url(httpUrl).post(body);
    }

    /**
     * A POST of content as JSON.
     */
    public static Request.Builder urlPost(String url, String content) throws XimalayaException {
        // The type is application/json with no charset parameter.
        return urlPost(url, content, "application/json");
    }

    /**
     * A PUT of content, of the given mime type.
     */
    public static Request.Builder urlPut(String url, String content, String mimeType) throws XimalayaException {
        HttpUrl httpUrl = parse(url);
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), content == null ? "" : content);
        return new Request.Builder().url(httpUrl).put(body);
    }

    /**
     * A PUT of params as a form.
     */
    public static Request.Builder urlPut(String url, Map<?, ?> params) throws XimalayaException {
        HttpUrl httpUrl = parse(url);
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // Keys and values of any type are written with String.valueOf; for example, an
                    // Integer 3 is sent as "3".
                    form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return new Request.Builder().url(httpUrl).put(form.build());
    }

    /**
     * A POST of bytes already gzipped, of the given mime type.
     */
    public static Request.Builder urlGzipedPost(String url, byte[] gzipped, String mimeType) throws XimalayaException {
        HttpUrl httpUrl = parse(url);
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), gzipped == null ? new byte[0] : gzipped);
        // Content-Encoding: gzip tells the server the body is compressed; the bytes are sent as
        // given and are not compressed here. A null array posts an empty body.
        return new Request.Builder().url(httpUrl).header("Content-Encoding", "gzip").post(body);
    }

    private static HttpUrl parse(String url) throws XimalayaException {
        // A null or empty url is rejected first. Both checks throw REQUEST_URL_EMPTY, and the
        // second one includes the url in its message.
        if (TextUtils.isEmpty(url)) {
            throw new XimalayaException(XimalayaException.REQUEST_URL_EMPTY, "request url is empty");
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for text it can't read as a url, such as one without an http
        // or https scheme.
        if (httpUrl == null) {
            throw new XimalayaException(XimalayaException.REQUEST_URL_EMPTY, "request url is not valid: " + url);
        }
        return httpUrl;
    }
}
