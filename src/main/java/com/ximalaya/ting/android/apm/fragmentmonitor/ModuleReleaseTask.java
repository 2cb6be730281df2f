/*
 * Runnable posted to the main looper by ApmPageStartModule.release when called from another
 * thread. run calls runReleaseInUI between CpuAspect's beforeRun and afterRun hooks, and afterRun
 * sits in finally so it still runs if the release throws.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModuleReleaseTask implements Runnable {
    final ApmPageStartModule module;

    ModuleReleaseTask(ApmPageStartModule module) {
        this.module = module;
    }

    private static JoinPoint.StaticPart runPoint;
    static {
        initJoinPoints();
    }

    // Static part of the join point passed to the CPU monitor around run()
    private static void initJoinPoints() {
        Factory factory =
                new Factory("ApmPageStartModule.java", ModuleReleaseTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.fragmentmonitor.ApmPageStartModule$2", "", "", "", "void"), 98);
    }
    @Override
    public void run() {
        JoinPoint join = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(join);
            module.runReleaseInUI();
        } finally {
            CpuAspect.getInstance().afterRun(join);
        }
    }
}
