/*
 * Background thread started by checkDownAll that, when given a context, drops to background
 * priority and has the singleton manager load saved download tasks and offer to resume them.
 */
package com.ximalaya.ting.android.host.manager.downloadapk;

import android.content.Context;

class CheckDownAllThread extends Thread {
    final DownloadServiceManage manager;
    final Context context;

    CheckDownAllThread(DownloadServiceManage manager, String name, Context context) {
        super(name);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        if (context != null) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            DownloadServiceManage.getInstance().loadAndResumeTasks(context);
        }
    }
}
