/*
 * Runnable that copies a download task's current progress into the downloading dialog. The call is
 * wrapped in CpuAspect before and after hooks through a join point whose static part is prepared
 * at class load.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import com.ximalaya.ting.android.host.manager.bundleframework.download.BaseBundleDownloadTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class ProgressUpdateTask implements Runnable {
    private static JoinPoint.StaticPart runPoint;
    final PluginDownloadingDialog dialog;
    /**
     * The task's progress is read when run executes, not at construction, so a posted update shows
     * the value current at that moment.
     */
    final BaseBundleDownloadTask task;

    static {
        Factory factory = new Factory("PluginDownloadingDialog.java", ProgressUpdateTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.PluginDownloadingDialog$4", "", "", "", "void"), 222);
    }

    ProgressUpdateTask(PluginDownloadingDialog pluginDownloadingDialog, BaseBundleDownloadTask baseBundleDownloadTask) {
        this.dialog = pluginDownloadingDialog;
        this.task = baseBundleDownloadTask;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            dialog.updateProgress(task.mProgress);
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
