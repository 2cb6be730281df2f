/*
 * Closes NewDynamicContentFragment from a delayed main-thread task that LoadErrorCallback posts
 * for error code 7021. run reaches the fragment through two owner links, first LoadErrorCallback
 * and then DetailDataCallback. It brackets finishFragment with CpuMonitorAspect enter and exit on
 * a join point built from a static part made once at class load.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FinishFragmentRunnable implements Runnable {

    // Static join point of run(), used by the CPU monitor aspect
    private static JoinPoint.StaticPart staticPart = null;

    final LoadErrorCallback owner;

    static {
        initStaticPart();
    }

    FinishFragmentRunnable(LoadErrorCallback owner) {
        this.owner = owner;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("NewDynamicContentFragment.java", FinishFragmentRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment$10$2$1",
                        "", "", "", "void"), 806);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuMonitorAspect.getInstance().onMethodEnter(point);
            owner.owner.fragment.finishFragment();
        } finally {
            // Kept in finally so the exit pairs with the enter even if finishFragment throws.
            CpuMonitorAspect.getInstance().onMethodExit(point);
        }
    }
}
