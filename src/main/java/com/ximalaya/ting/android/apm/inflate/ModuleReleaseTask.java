/*
 * Runnable that ApmLayoutInflaterModule.release posts to the main looper when it is called from
 * another thread. run calls runReleaseInUI there, wrapped by the CpuAspect before and after hooks
 * that use a join point built once at class load.
 */
package com.ximalaya.ting.android.apm.inflate;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModuleReleaseTask implements Runnable {
    final ApmLayoutInflaterModule module;

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {

        ajc$preClinit();
    }

    ModuleReleaseTask(ApmLayoutInflaterModule module) {
        this.module = module;
    }


    private static void ajc$preClinit() {
        Factory fact = new Factory("ApmLayoutInflaterModule.java", ModuleReleaseTask.class);
        ajc$tjp_0 = fact.makeSJP("method-execution", fact.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.inflate.ApmLayoutInflaterModule$2", "", "", "", "void"), 113);
    }

    @Override
    public void run () {
        JoinPoint pjp = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(pjp);
            // Stops whichever monitor the module holds when this runs, not the one it held when
            // release was called.
            module.runReleaseInUI();
        } finally {
            CpuAspect.aspectOf().afterRun(pjp);
        }
    }
}
