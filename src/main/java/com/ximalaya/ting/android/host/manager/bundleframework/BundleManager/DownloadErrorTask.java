/*
 * Runnable that tells the downloading dialog a download failed by calling notifyDownloadError. The
 * call is wrapped in CpuAspect before and after hooks around an AspectJ join point whose static
 * part is prepared once when the class loads.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class DownloadErrorTask implements Runnable {
    private static JoinPoint.StaticPart runPoint;
    final PluginDownloadingDialog dialog;

    static {
        Factory factory = new Factory("PluginDownloadingDialog.java", DownloadErrorTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.PluginDownloadingDialog$5", "", "", "", "void"), 239);
    }
    DownloadErrorTask(PluginDownloadingDialog pluginDownloadingDialog) {
        this.dialog = pluginDownloadingDialog;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            dialog.notifyDownloadError();
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
