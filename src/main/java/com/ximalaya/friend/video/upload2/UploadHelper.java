/*
 * Returns the shared ObjectUploadManager. It installs the storage config only when the header
 * adder or the HTTP client is missing: request headers come from CommonRequestM, location from a
 * ContextLocationFetcher, and the client is the app's OkHttp client.
 */
package com.ximalaya.friend.video.upload2;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.storage.UploadConfig;

public class UploadHelper {
    public static ObjectUploadManager getUploader(Context context) {
        ObjectUploadManager uploadManager = ObjectUploadManager.getInstance(context);
        UploadConfig storage = ObjectUploadManager.getStorage();
        // Once configured, later calls skip this block, so the location fetcher keeps the context
        // from the first call that configured it.
        if (storage.headerAdder == null || storage.uploadClient == null) {
            uploadManager.setStorage(new UploadConfig.Builder()
                    .setHeaderAdder(CommonRequestM.getInstanse())
                    .setLocationFetcher(new ContextLocationFetcher(context))
                    .setHttpClient(BaseCall.getInstanse().getOkHttpClient()).build());
        }
        return uploadManager;
    }
}
