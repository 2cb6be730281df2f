/*
 * Receives the JSON built by cleanDownloadedDirs and stores it in the given preferences under
 * "downloaded_already", the key that method reads. Serialization failures are ignored and nothing
 * is saved.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class SaveStringCallback implements AsyncGson.IResult<String> {
    final DownloadServiceManage manager;
    final SharedPreferencesUtil prefs;
    SaveStringCallback(DownloadServiceManage manager, SharedPreferencesUtil prefs) {
        this.manager = manager;
        this.prefs = prefs;
    }

    @Override
    public void postResult(String result) {
        prefs.saveString("downloaded_already", result);
    }

    @Override
    public void postException(Exception e) {

    }
}
