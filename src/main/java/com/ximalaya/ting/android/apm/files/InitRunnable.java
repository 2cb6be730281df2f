/*
 * Carries the arguments of ApmFileSizeModule.init to the main thread and replays them into
 * runInitInUIThread when the posted runnable runs. Each run is wrapped in CpuAspect beforeRun and
 * afterRun around an AspectJ join point. afterRun sits in finally, so it fires even if
 * initialization throws.
 */
package com.ximalaya.ting.android.apm.files;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class InitRunnable implements Runnable {
    final ApmFileSizeModule module;
    final Application application;
    final ModuleConfig config;
    final boolean debug;
    final IModuleLogger logger;

    InitRunnable(ApmFileSizeModule module, Application application, ModuleConfig config, boolean debug, IModuleLogger logger) {
        this.module = module;
        this.application = application;
        this.config = config;
        this.debug = debug;
        this.logger = logger;
    }
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initJoinPoint();
    }

    /**
     * The static join-point description is built once, when the class loads, and all instances
     * share it. run creates a fresh JoinPoint from it on each call, with this as both the
     * this-object and the target.
     */
    private static void initJoinPoint() {
        Factory joinPointFactory = new Factory("ApmFileSizeModule.java", InitRunnable.class);
        staticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.files.ApmFileSizeModule$1", "", "", "", "void"), 53);
    }

    @Override
    public void run() {
        JoinPoint _jpoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(_jpoint);
            module.runInitInUIThread(application, config, debug, logger);
        } finally {
            CpuAspect.getInstance().afterRun(_jpoint);
        }
    }
}
