/*
 * Returns the context's ObjectUploadManager. When needed, it first installs an UploadConfig built
 * from the request token fetcher, a LocationFetcher and the OkHttp client from BaseCall.
 */
package com.ximalaya.ting.andoid.host.common.chat.upload;

import android.content.Context;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.network.error.ResponseException;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.storage.UploadConfig;

public class ChatUploadHelper {
    public static ObjectUploadManager createUploader(Context context) {
        ObjectUploadManager uploader = ObjectUploadManager.getInstance(context);
        UploadConfig storage = ObjectUploadManager.getStorage();
        try {
            ConfigureCenter.getInstance().getString("sys", "cpUploadDomain");
        } catch (ResponseException e) {
            e.printStackTrace();
        }
        // A config is built only when none exists or it lacks a header adder or upload client, so
        // a complete config is left as it is across repeated calls.
        if (storage == null || storage.headerAdder == null || storage.uploadClient == null) {
            uploader.setStorage(new UploadConfig.Builder()
                    .setTokenFetcher(CommonRequestM.getInstanse())
                    .setLocationFetcher(new LocationFetcher(context))
                    .setHttpClient(BaseCall.getInstanse().getOkHttpClient())
                    .build());
        }
        return uploader;
    }
}
