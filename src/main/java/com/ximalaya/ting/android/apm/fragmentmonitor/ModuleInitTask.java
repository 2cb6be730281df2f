/*
 * Runnable posted to the main looper by ApmPageStartModule.init when it is called from another
 * thread, carrying the config, debug flag and logger captured at call time. run applies them
 * through runInitInUI, with CpuAspect's beforeRun and afterRun hooks around the call.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModuleInitTask implements Runnable {
    final ApmPageStartModule module;
    final ModuleConfig config;
    final boolean debug;
    final IModuleLogger logger;

    ModuleInitTask(ApmPageStartModule module, ModuleConfig config, boolean debug,
                   IModuleLogger logger) {
        this.module = module;
        this.config = config;
        this.debug = debug;
        this.logger = logger;
    }

    private static JoinPoint.StaticPart runPoint;

    static {
        initJoinPoints();
    }

    // Static part of the join point passed to the CPU monitor around run()
    private static void initJoinPoints() {
        Factory factory =
                new Factory("ApmPageStartModule.java", ModuleInitTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.fragmentmonitor.ApmPageStartModule$1", "", "", "", "void"), 64);
    }

    @Override
    public void run() {
        // afterRun sits in finally, so the CPU monitor is always told the run ended, even if
        // runInitInUI throws. The exception still propagates.
        JoinPoint join = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(join);
            module.runInitInUI(config, debug, logger);
        } finally {
            CpuAspect.getInstance().afterRun(join);
        }
    }
}
