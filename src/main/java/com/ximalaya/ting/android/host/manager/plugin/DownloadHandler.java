/*
 * Main-thread handler that turns a plugin download task's messages into notification updates:
 * MSG_START builds and shows the notification, MSG_PROGRESS rewrites its percentage text and bar,
 * and MSG_FINISH or MSG_ERROR cancels it. It reads and writes the task's notification and
 * notificationManager fields, so MSG_START must be handled before progress can show. Each message
 * is wrapped in CpuAspect before and after calls.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DownloadHandler extends Handler {

    private static final JoinPoint.StaticPart handleMessageJoinPoint;

    final PluginDownloadTask task;

    DownloadHandler(PluginDownloadTask pluginDownloadTask, Looper mainLooper) {
        super(mainLooper);
        task = pluginDownloadTask;
    }

    @Override
    public void handleMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(handleMessageJoinPoint, this, this, msg);
        try {
            CpuAspect.getInstance().beforeHandleMessage(joinPoint);
            switch (msg.what) {
                case PluginDownloadTask.MSG_START:
                    task.showNotification();
                    break;
                case PluginDownloadTask.MSG_PROGRESS:
                    // arg2 is the total size in thousands of bytes and is 0 for files under 1000
                    // bytes; skipping then avoids a division by zero.
                    if (msg.arg2 > 0) {
                        int arg1 = msg.arg1;
                        int arg2 = msg.arg2;
                        RemoteViews remoteViews = task.notification.contentView;
                        if (remoteViews != null) {
                            // Integer division, e.g. arg1 2500 and arg2 10000 give 25, used for
                            // both the text and the 0 to 100 bar.
                            remoteViews.setTextViewText(R.id.rate, "已下载" + (arg1 * 100 / arg2) + "%");
                            remoteViews.setProgressBar(R.id.progress, 100, (arg1 * 100) / arg2, false);
                            // Reposting with the same id 666 that showNotification uses replaces
                            // the shown notification instead of adding one.
                            task.notificationManager.notify(666, task.notification);
                        }
                    }
                    break;

                case PluginDownloadTask.MSG_FINISH:
                case PluginDownloadTask.MSG_ERROR:
                    task.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    task.notification.contentView = null;
                    task.notificationManager.cancel(666);
                    break;
            }
        } finally {
            // The finally block keeps afterHandleMessage paired with beforeHandleMessage even if
            // an update throws.
            CpuAspect.getInstance().afterHandleMessage(joinPoint);
        }
    }

    static {
        Factory _Factory = new Factory("PluginDownloadTask.java", DownloadHandler.class);
        handleMessageJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.host.manager.plugin.PluginDownloadTask$1", "android.os.Message", "msg", "", "void"), 60);
    }
}
