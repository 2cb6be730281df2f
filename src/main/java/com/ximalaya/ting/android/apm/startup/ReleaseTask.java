/*
 * Main-thread runnable posted by ApmStartUpModule.release when it is called off the UI thread. It
 * calls StartUpRecorder.release with CpuAspect's beforeRun and afterRun around it.
 */
package com.ximalaya.ting.android.apm.startup;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReleaseTask implements Runnable {
    final ApmStartUpModule module;
    private static JoinPoint.StaticPart runPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ApmStartUpModule.java", ReleaseTask.class);
        // A static description of run shared by all tasks; each run wraps it in a new JoinPoint.
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.startup.ApmStartUpModule$2", "", "", "", "void"), 123);
    }

    ReleaseTask(ApmStartUpModule apmStartUpModule) {
        this.module = apmStartUpModule;
    }

    @Override // java.lang.Runnable
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            StartUpRecorder.release();
        } finally {
            // Runs even when release throws, keeping afterRun paired with beforeRun for the CPU
            // monitor.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        initJoinPoints();
    }
}
