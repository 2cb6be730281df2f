package com.ximalaya.ting.android.opensdk.httputil;

/**
 * Hears a request's answer as JSON text, or its failure.
 */
public interface IDataSupportCallBack {
    void onSuccess(String json);

    void onError(int code, String message);
}
