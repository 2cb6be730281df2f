/*
 * Receives the result of an asynchronous Gson serialization and stores the JSON string under the
 * download_ad_mapping preference key, the same key ClearDownloadHistoryHandler removes.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class SaveAdMappingCallback implements AsyncGson.IResult<String> {
    final DownloadServiceManage serviceManager;

    SaveAdMappingCallback(DownloadServiceManage downloadServiceManage) {
        this.serviceManager = downloadServiceManage;
    }

    @Override
    public void postResult(String str) {
        // Uses the application context, so saving does not depend on the manager or on any
        // Activity.
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                .saveString("download_ad_mapping", str);
    }

    /**
     * Serialization failures are dropped, which leaves any mapping stored earlier unchanged.
     */
    @Override
    public void postException(Exception exc) {
    }
}
