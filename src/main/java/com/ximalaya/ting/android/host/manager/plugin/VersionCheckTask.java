/*
 * Compares a plugin's local apk version with the version from the server and decides whether to
 * offer a download. Missing server info posts NoLatestPluginToast; no local version, or any
 * comparison result other than equal or newer, calls showDownloadPrompt.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger;

class VersionCheckTask extends MyAsyncTask<Void, Void, Void> {

    final PluginInfoCallback callback;
    final PluginInfoModel model;

    VersionCheckTask(PluginInfoCallback pluginInfoCallback, PluginInfoModel pluginInfoModel) {
        callback = pluginInfoCallback;
        model = pluginInfoModel;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (model == null || TextUtils.isEmpty(model.getFileVersion())) {
            callback.manager.handler.post(new NoLatestPluginToast(this));
            return null;
        }
        // Sets the model's file name to the plugin name, which PluginDownloadTask later uses to
        // build its temp and apk paths.
        model.setFileName(callback.pluginName);
        final String newVersion = model.getFileVersion();
        String localVersion = callback.manager.getPluginVersion(callback.context, callback.pluginName);
        if(localVersion == null) { // 没有版本信息
            XmLogger.debug(TAG, "no local version, download plugin");
            callback.manager.showDownloadPrompt(callback.context, model, callback.downloadRequired, callback.handle);
            return null;
        }
        
        int result = callback.manager.compareVersion(localVersion, newVersion);
        // A local version equal to or newer than the server's needs nothing; major mismatch,
        // format error and invalid all prompt.
        if (result == PluginManager.VERSION_EQUAL || result == PluginManager.VERSION_NEWER) {
            return null;
        } else {
            callback.manager.showDownloadPrompt(callback.context, model, callback.downloadRequired, callback.handle);
            return null;
        }
    }
}
