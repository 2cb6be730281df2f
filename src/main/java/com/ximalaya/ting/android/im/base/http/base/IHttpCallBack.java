package com.ximalaya.ting.android.im.base.http.base;

import okhttp3.Response;

/**
 * Result of one http call made by BaseCall.
 */
public interface IHttpCallBack {
    void onResponse(Response response);

    void onFailure(int code, String message);
}
