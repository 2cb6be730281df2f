/*
 * Writes the AsyncGson string result under "downloaded_already", as DownloadedAlreadyCallback
 * does. Failures are dropped without a write, so the previously saved preference value remains.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

final class DownloadedAlreadyCallbackAlt implements AsyncGson.IResult<String> {

    final SharedPreferencesUtil preferences;

    DownloadedAlreadyCallbackAlt(SharedPreferencesUtil preferences) {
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
