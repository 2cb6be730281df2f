package com.ximalaya.ting.android.apm;

import okhttp3.OkHttpClient;

/**
 * Gives the APM the app's own HTTP client (null: the APM makes a plain one).
 */
public interface ICustomOkhttpFactory {
    OkHttpClient getCustomOkhttpClient();
}
