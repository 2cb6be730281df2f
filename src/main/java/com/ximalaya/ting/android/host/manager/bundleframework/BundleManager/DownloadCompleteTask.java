/*
 * Runnable that finishes a plugin download on the dialog: it sets progress to 100, follows the
 * pending route if the dialog holds a postcard, then dismisses the dialog. Each run is bracketed
 * by CpuAspect before and after hooks through an AspectJ join point whose static part is built
 * once in the static block.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import com.ximalaya.ting.android.framework.BaseApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class DownloadCompleteTask implements Runnable {
    /**
     * Static join-point descriptor shared by every instance, built once at class load so each run
     * only creates the per-call join point.
     */
    private static JoinPoint.StaticPart runPoint;
    final PluginDownloadingDialog dialog;

    static {
        Factory factory = new Factory("PluginDownloadingDialog.java", DownloadCompleteTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.PluginDownloadingDialog$3", "", "", "", "void"), 201);
    }
    DownloadCompleteTask(PluginDownloadingDialog pluginDownloadingDialog) {
        this.dialog = pluginDownloadingDialog;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            dialog.updateProgress(100);
            if (dialog.mPostcard != null) {
                // Routes flagged as starting a fragment are navigated from the current top
                // activity; other routes use the no-argument navigation.
                if (dialog.mPostcard.isStartFragment()) {
                    dialog.mPostcard.navigation(BaseApplication.getTopActivity());
                } else {
                    dialog.mPostcard.navigation();
                }
            }
            // Dismissal follows navigation and also happens when no postcard was set.
            dialog.dismiss();
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
