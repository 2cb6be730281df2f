/*
 * A Runnable that, when run, builds a ResourcePreloader download task for one template id and
 * submits it to the host DownloadManager. The work sits between CPU-monitor enter and exit calls,
 * and the exit is in a finally so a failed submission still closes the measurement.
 */
package com.ximalaya.ting.android.live.common.lib;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TemplateDownloadTask implements Runnable {
    final ResourcePreloader owner;
    final String templateId;

    TemplateDownloadTask(ResourcePreloader resourceDownloadManager, String templateId) {
        this.owner = resourceDownloadManager;
        this.templateId = templateId;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointRun, this, this);
        try {
            CpuAspect.getInstance().onMethodEnter(joinPoint);
            // The nested ResourcePreloader.TemplateDownloadTask is named in full because this
            // class has the same simple name.
            ResourcePreloader.TemplateDownloadTask task = new ResourcePreloader.TemplateDownloadTask(templateId);
            DownloadManager.getInstance().download(task, false);
        } finally {
            CpuAspect.getInstance().onMethodExit(joinPoint);
        }
    }

    /**
     * The static initializer fills this once, before any run.
     */
    private static JoinPoint.StaticPart joinPointRun = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TemplateDownloadManager.java", TemplateDownloadTask.class);
        joinPointRun = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.TemplateDownloadManager$4", "", "", "", "void"), 150);
    }

}
