/*
 * Broadcast receiver that stops its download task when it gets the cancel action sent from that
 * task's notification button.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CancelReceiver extends BroadcastReceiver {

    final PluginDownloadTask task;

    CancelReceiver(PluginDownloadTask pluginDownloadTask) {
        task = pluginDownloadTask;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored.
        if (intent != null && PluginDownloadTask.CANCEL_ACTION.equals(intent.getAction())) {
            task.stop();
        }
    }
}
