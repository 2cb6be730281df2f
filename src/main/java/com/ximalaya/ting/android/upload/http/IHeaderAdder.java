package com.ximalaya.ting.android.upload.http;

import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.util.Map;

import okhttp3.Request;

/**
 * Puts the app's common headers (cookie, user agent...) on an upload request.
 */
public interface IHeaderAdder {
    Request.Builder addHeader(Request.Builder builder, Map<String, String> params, String url) throws XimalayaException;
}
