/*
 * Main-thread runnable that ApmStartUpModule.init posts when called off the UI thread. It carries
 * the init arguments and calls runInitInUi, with CpuAspect's beforeRun and afterRun around the
 * call so CPU monitoring sees the task.
 */
package com.ximalaya.ting.android.apm.startup;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModuleInitTask implements Runnable {
    final ModuleConfig config;
    final boolean debuggable;
    final IModuleLogger logger;
    final ApmStartUpModule module;
    /**
     * Built once in the static initializer and shared by every run, so each run only creates its
     * own JoinPoint from it.
     */
    private static JoinPoint.StaticPart runPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ApmStartUpModule.java", ModuleInitTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.startup.ApmStartUpModule$1", "", "", "", "void"), 68);
    }

    ModuleInitTask(ApmStartUpModule apmStartUpModule, ModuleConfig moduleConfig, boolean debuggable, IModuleLogger iModuleLogger) {
        this.module = apmStartUpModule;
        this.config = moduleConfig;
        this.debuggable = debuggable;
        this.logger = iModuleLogger;
    }

    @Override // java.lang.Runnable
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.module.runInitInUi(this.config, this.debuggable, this.logger);
        } finally {
            // Sits in finally so afterRun still pairs with beforeRun when init throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        initJoinPoints();
    }
}
