/*
 * Runnable that resets the downloading dialog's progress to 0. The call is wrapped in CpuAspect
 * before and after hooks through an AspectJ join point whose static part is built once when the
 * class loads.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class ProgressResetTask implements Runnable {
    private static JoinPoint.StaticPart runPoint;
    final PluginDownloadingDialog dialog;

    static {
        Factory factory = new Factory("PluginDownloadingDialog.java", ProgressResetTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.PluginDownloadingDialog$2", "", "", "", "void"), 189);
    }
    ProgressResetTask(PluginDownloadingDialog downloadingDialog) {
        this.dialog = downloadingDialog;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            // Starts the bar from 0; DownloadCompleteTask later sets it to 100.
            dialog.updateProgress(0);
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
