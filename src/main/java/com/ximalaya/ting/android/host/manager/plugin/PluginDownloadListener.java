/*
 * Download callback that clears the manager's isDownloading flag and calls the handle's
 * onDownloadFinished on both failure and success. On success it also looks up the plugin's display
 * name in manager.plugins by the model's file name. If showSuccessToast was set, it passes a
 * "download complete, loading" message to the handle.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;

class PluginDownloadListener implements  PluginDownloadTask.PluginDownloadCallback {
    final PluginManager manager;
    final PluginManager.IHandle handle;
     final  PluginInfoModel model;
    final  boolean showSuccessToast;
    PluginDownloadListener(PluginManager manager, PluginManager.IHandle handle ,PluginInfoModel model,boolean showSuccessToast){
         this.manager=manager;
         this.handle=handle;
         this.model=model;
         this.showSuccessToast=showSuccessToast;

    }

    @Override
    public void onFailed(int failCode) {
        manager.isDownloading = false;
        handle.onDownloadFinished();
    }

    @Override
    public void onSuccess(String path) {
        manager.isDownloading = false;
        handle.onDownloadFinished();
        String pluginName = "";
        // With no entry for the file name the name stays empty, so the message starts directly
        // with the fixed suffix.
        PluginManager.PluginEntry Entry = manager.plugins.get(model.getFileName());
        if (Entry != null) {
            pluginName = Entry.displayName;
        }
        if(showSuccessToast){
            handle.onDownloadSuccess(pluginName + "插件下载完成，正在加载......");
        }

    }
}
