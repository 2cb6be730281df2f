/*
 * Stores the string result of an AsyncGson job under the "downloaded_already" preference key. A
 * failed job is ignored, so any earlier stored value stays in place.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

final class DownloadedAlreadyCallback implements AsyncGson.IResult<String> {

    final SharedPreferencesUtil preferences;

    DownloadedAlreadyCallback(SharedPreferencesUtil preferences) {
        this.preferences = preferences;
    }

    @Override
    public void postResult(String obj) {
        preferences.saveString("downloaded_already", obj);
    }

    @Override
    public void postException(Exception e) {
    }
}
