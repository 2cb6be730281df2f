package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import okhttp3.OkHttpClient;

/**
 * What the log uploaders ask of the app: whether they may upload, the global fields sent with
 * each upload, the common encryption key and the http client to send with.
 */
public interface ICreateGlobalFactory {

    /**
     * @return true 可以上传，false 禁止上传
     */
    boolean canUpload();

    Global createGlobalFactory() throws Exception;

    /**
     * @return 公共加密 key
     */
    String getCommEncryptKey();

    OkHttpClient getOkHttpClient();
}
