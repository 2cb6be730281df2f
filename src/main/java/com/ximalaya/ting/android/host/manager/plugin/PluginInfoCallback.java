/*
 * Receives the server's latest plugin info for one checkUpdate call and keeps that call's context,
 * plugin name, download flag and handle for the later steps. On success it starts a
 * VersionCheckTask with the model.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.content.Context;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PluginInfoCallback implements IDataCallBack<PluginInfoModel> {
    final PluginManager manager;
    final String pluginName;
    final Context context;
    final boolean downloadRequired;
    final PluginManager.IHandle handle;

    PluginInfoCallback(PluginManager pluginManager, String packagePath, Context context, boolean isNeedDownload, PluginManager.IHandle hanlde) {
        manager = pluginManager;
        this.pluginName = packagePath;
        this.context = context;
        downloadRequired = isNeedDownload;
        handle = hanlde;
    }

    @Override
    public void onSuccess(PluginInfoModel model) {
        new VersionCheckTask(this, model).myexec();
    }

    @Override
    public void onError(int code, String message) {
        // The error toast only shows for a BaseFragmentActivity context, but the handle is always
        // told the process has ended.
        if (context instanceof BaseFragmentActivity) {
            CustomToast.showFailToast(message);
        }
        handle.onDownloadFinished();
    }
}
