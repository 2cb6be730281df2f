/*
 * Adapts a plugin-info request into the two-outcome CheckVersionCallback. A missing model, or one
 * without a file version, is reported as a failure with a fixed message. A model with a version is
 * passed on as success. A request error forwards only its message and drops the integer code.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CheckVersionCallbackAdapter implements IDataCallBack<PluginInfoModel> {
    final PluginDownloadManager manager;
    final PluginDownloadManager.CheckVersionCallback callback;

    CheckVersionCallbackAdapter(PluginDownloadManager pluginDownloadManager, PluginDownloadManager.CheckVersionCallback checkVersionCallback) {
        this.manager = pluginDownloadManager;
        this.callback = checkVersionCallback;
    }

    @Override
    public void onSuccess(PluginInfoModel pluginInfoModel) {
        if (pluginInfoModel == null || TextUtils.isEmpty(pluginInfoModel.getFileVersion())) {
            callback.onCheckVersionFail("服务端没有最新的相关插件包");
        } else {
            callback.onCheckVersionSuccess(pluginInfoModel);
        }
    }

    @Override
    public void onError(int i, String s) {
        callback.onCheckVersionFail(s);
    }
}
