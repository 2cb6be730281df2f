package com.ximalaya.ting.android.exoplayer.datasource;

import android.net.Uri;

import java.io.IOException;

import okhttp3.Response;

/**
 * Supplied by the app: how the player fetches network media, where it caches, and where live FLV
 * data goes.
 */
public interface DataSourceInterceptor {
    void flvDataOutput(int type, byte[] data);

    Response getResponse(String rangeStr, boolean useOkHttpCache, Uri uri) throws IOException;

    String getUserAgent();

    String getCacheDir();

    boolean useFfmpegExtensionDecoder();
}
