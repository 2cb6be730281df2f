package com.ximalaya.ting.android.xdcs.upload;

import okhttp3.OkHttpClient;

/**
 * Posts an error record (as JSON) to the error upload url.
 */
public interface IXDCSErrorPost {

    void postError(OkHttpClient xmOkHttpClient, String url, String errorMsgJson, IAddOkHttpHeader addHeader, IPostCallback callback);

    interface IPostCallback {
        void onSuccess();

        void onError(int code, String msg);
    }
}
