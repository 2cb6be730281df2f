package com.ximalaya.ting.android.opensdk.httputil;

import okhttp3.Response;

/**
 * Raw result of an http call: the response as it came, or a failure code and message.
 */
public interface IHttpCallBack {

    void onResponse(Response response);

    void onFailure(int code, String message);
}
