/*
 * Runnable that, when run, shows a fixed toast telling the user the plugin is already being
 * downloaded.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import com.ximalaya.ting.android.framework.util.CustomToast;

class DownloadingToastTask implements Runnable {
    final PluginManager manager;

    DownloadingToastTask(PluginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        CustomToast.showToast("插件已经在下载中......");
    }
}
