/*
 * Runnable that PluginDownloadTask posts with a one-second delay to send the latest downloaded and
 * total sizes as a MSG_PROGRESS message. Its body is wrapped in CpuAspect before and after calls.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProgressUpdater implements Runnable {

    private static final JoinPoint.StaticPart runJoinPoint;

    final PluginDownloadTask task;

    ProgressUpdater(PluginDownloadTask pluginDownloadTask) {
        task = pluginDownloadTask;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            Message msg = task.handler.obtainMessage();
            msg.what = PluginDownloadTask.MSG_PROGRESS;
            // Values are read now, not when the runnable was posted, so they are the newest ones
            // handleUpdateDownload wrote.
            msg.arg1 = task.downloadedKb;
            msg.arg2 = task.totalKb;
            task.handler.sendMessage(msg);
            // Re-enables posting so the next handleUpdateDownload call can schedule another
            // update.
            task.canPostProgress = true;
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        Factory _Factory = new Factory("PluginDownloadTask.java", ProgressUpdater.class);
        runJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.plugin.PluginDownloadTask$2", "", "", "", "void"), 123);
    }
}
