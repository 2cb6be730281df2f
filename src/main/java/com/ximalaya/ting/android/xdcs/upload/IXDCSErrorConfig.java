package com.ximalaya.ting.android.xdcs.upload;

import okhttp3.OkHttpClient;

/**
 * What the app gives the error uploader: where and whether to send, the headers to add and the
 * client to send with.
 */
public interface IXDCSErrorConfig {

    String getXDCSErrorUploadUrl();

    boolean shouldSendErrorToServer();

    IAddOkHttpHeader getAddOkHttpHeader();

    OkHttpClient getOkHttpClient();
}
