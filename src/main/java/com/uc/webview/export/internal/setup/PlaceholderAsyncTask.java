/*
 * A setup task whose run method only brackets the CPU monitor's beforeRun and afterRun hooks
 * around an empty body, using a join point built from a static part that is prepared once when the
 * class loads.
 */
package com.uc.webview.export.internal.setup;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PlaceholderAsyncTask extends UCAsyncTask {

    public PlaceholderAsyncTask(Integer taskName, Boolean isOneShot) {
        super(taskName, isOneShot);
    }

    private static JoinPoint.StaticPart runStaticPart;
    private static void initStaticParts() {
        Factory factory = new Factory("U4Source",PlaceholderAsyncTask.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "run", "com.uc.webview.export.internal.setup.bv", "","", "", "void"), 0);
    }

    static {
        initStaticParts();
    }

    @Override
    public final void run() {
        JoinPoint joinpoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinpoint);
        } finally {
            CpuAspect.getInstance().afterRun(joinpoint);
        }
    }
}
