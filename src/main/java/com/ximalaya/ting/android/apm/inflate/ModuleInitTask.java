/*
 * Runnable that ApmLayoutInflaterModule.init posts to the main looper when it is called from
 * another thread. run passes the captured application, config, debug flag and logger to
 * runInitInUIThread, so setup happens on the main thread. The call is bracketed by the CpuAspect
 * before and after hooks, which use a join point static part built once when the class loads.
 */
package com.ximalaya.ting.android.apm.inflate;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModuleInitTask implements Runnable {
    /**
     * The fields hold init's arguments as they were at post time, and runInitInUIThread later
     * compares that config with whatever it applied last.
     */
    final ApmLayoutInflaterModule module;
    final Application application;
    final ModuleConfig config;
    final boolean debugFlag;
    final IModuleLogger logger;

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {

        ajc$preClinit();
    }

    ModuleInitTask(ApmLayoutInflaterModule module, Application application, ModuleConfig config, boolean debug, IModuleLogger logger) {
        this.module = module;
        this.application = application;
        this.config = config;
        this.debugFlag = debug;
        this.logger = logger;
    }


    private static void ajc$preClinit() {
        Factory fact = new Factory("ApmLayoutInflaterModule.java", ModuleInitTask.class);
        ajc$tjp_0 = fact.makeSJP("method-execution", fact.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.inflate.ApmLayoutInflaterModule$1", "", "", "", "void"), 60);
    }

    @Override
    public void run () {
        JoinPoint pjp = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(pjp);
            module.runInitInUIThread(application, config, debugFlag, logger);
        } finally {
            // Placed in finally, so the CPU hook closes even when initialization throws.
            CpuAspect.aspectOf().afterRun(pjp);
        }
    }
}
