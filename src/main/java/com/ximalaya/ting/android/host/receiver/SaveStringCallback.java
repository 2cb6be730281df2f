/*
 * Receives the JSON that AsyncGson produces for CleanDownloadedApkTask and writes it to the
 * "downloaded_already" preference, replacing the old record. Serialization failures are ignored,
 * so the stored record keeps its previous content.
 */
package com.ximalaya.ting.android.host.receiver;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class SaveStringCallback implements AsyncGson.IResult<String> { //保存字符串回调
    final CleanDownloadedApkTask owner;
    final SharedPreferencesUtil prefs;

    SaveStringCallback(CleanDownloadedApkTask owner, SharedPreferencesUtil prefs) {
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public void postResult(String str) { //保存字符串结果
        this.prefs.saveString("downloaded_already", str); //保存字符串
    }

    @Override
    public void postException(Exception exc) {
    }
}
