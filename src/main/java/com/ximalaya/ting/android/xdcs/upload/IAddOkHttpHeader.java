package com.ximalaya.ting.android.xdcs.upload;

import okhttp3.Request;

/**
 * Adds the app's common headers to an upload request.
 */
public interface IAddOkHttpHeader {
    void addHeaders(Request.Builder builder);
}
