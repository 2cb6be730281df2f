/*
 * Dialog callback that starts a plugin download with the values held by its prompt, telling the
 * handle first so the caller knows a download has begun.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.xmutil.XmLogger;

class DownloadDialogCallback implements DialogBuilder.DialogCallback {
    final PluginUpdatePrompt prompt;

    DownloadDialogCallback(PluginUpdatePrompt pluginUpdatePrompt) {
        prompt = pluginUpdatePrompt;
    }

    @Override
    public void onExecute() {
        prompt.handle.onDownloadStarted();
        // needDownload is passed through unchanged; startDownload only posts a toast if a download
        // is already running.
        prompt.manager.startDownload(prompt.context, prompt.model, prompt.needDownload, prompt.handle);
        XmLogger.info("PluginManager", "startDownload and show tips,then load if download successfully");
    }
}
