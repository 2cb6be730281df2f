/*
 * Runnable that builds a plugin download message and then either asks the user first or starts the
 * download at once. The display name comes from manager.plugins keyed by the model's file name,
 * and is empty if there is no entry. When needDownload is true it shows a confirm dialog whose OK
 * button is handled by a DownloadDialogCallback built from this prompt. Otherwise it tells the
 * handle the download started and calls manager.startDownload directly, with no dialog.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.content.Context;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PluginUpdatePrompt implements Runnable {
    final PluginManager manager;
    final PluginInfoModel model;
    final boolean needDownload;
    final Context context;
    final PluginManager.IHandle handle;

    PluginUpdatePrompt(PluginManager manager,PluginInfoModel model,  boolean needDownload, Context context, PluginManager.IHandle callback) {
        this.manager = manager;
        this.model = model;
        this.needDownload = needDownload;
        this.context = context;
        this.handle = callback;
    }

    @Override
    public void run() {
        String pluginName = "";
        PluginManager.PluginEntry Entry = manager.plugins.get(model.getFileName());
        if (Entry != null) {
            pluginName = Entry.displayName;
        }
        String msg;
        if (needDownload) {
            msg = "在使用前请先下载" + pluginName + "插件";
        } else {
            // In the update case the message names the new file version and says it only loads on
            // the next launch after exit.
            msg = pluginName + "插件有新版本" + model.getFileVersion() + "，请下载，新版本会在退出以后下次启动时加载";
        }

        // Appends a mobile-data warning whenever NetworkUtils reports that the current network
        // type needs confirmation.
        if (NetworkUtils.isNetworkTypeNeedConfirm(0)) {
            msg = msg + "（提示：当前无 wifi 连接，下载将耗费手机流量）";
        }

        if (needDownload) {
            new DialogBuilder<>(context)
                    .setTitleVisibility(false)
                    .setCancelBtn("取消")
                    .setMessage(msg)
                    .setOkBtn("下载", new DownloadDialogCallback(this))
                    .showConfirm();
        } else {
            // onDownloadStarted is signalled before startDownload, so the handle hears of the
            // start before any download callback can reach it.
            handle.onDownloadStarted();
            manager.startDownload(context, model, needDownload, handle);
            XmLogger2.info("PluginManager", "auto update without user confirm");
        }
    }
}
