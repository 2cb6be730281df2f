/*
 * Runnable tied to a CommentLoadCallback whose run only reports enter and exit of a join point to
 * CpuMonitorAspect. The static part is made once at class load, and each run makes a new join
 * point for this instance from it.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NoOpRunnable implements Runnable {

    // Static join point of run(), used by the CPU monitor aspect
    private static JoinPoint.StaticPart staticPart = null;

    final CommentLoadCallback owner;

    static {
        initStaticPart();
    }

    NoOpRunnable(CommentLoadCallback owner) {
        this.owner = owner;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("NewDynamicContentFragment.java", NoOpRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment$11$1",
                        "", "", "", "void"), 938);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuMonitorAspect.getInstance().onMethodEnter(point);
        } finally {
            // The exit is reported in finally, so it follows the enter even if the enter call
            // throws.
            CpuMonitorAspect.getInstance().onMethodExit(point);
        }
    }
}
