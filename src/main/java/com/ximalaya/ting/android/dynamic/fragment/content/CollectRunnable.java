/*
 * Toggles whether the current dynamic content is collected. run asks DynamicOperationManager to
 * set the collected state to the opposite of detailContent.isCollected, passing a
 * CollectResultCallback that later clears the fragment's collecting flag. The call is bracketed by
 * CpuMonitorAspect enter and exit on a join point built from the static part made at class load.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CollectRunnable implements Runnable {

    // Static join point of run(), used by the CPU monitor aspect
    private static JoinPoint.StaticPart staticPart = null;

    final DynamicContentFragment fragment;

    static {
        initStaticPart();
    }

    CollectRunnable(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("DynamicContentFragment.java", CollectRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment$5",
                        "", "", "", "void"), 321);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuMonitorAspect.getInstance().onMethodEnter(point);
            DynamicOperationManager.getInstance()
                    .collectDynamic(fragment.detailContent.contentId, !fragment.detailContent.isCollected, new CollectResultCallback(this));
        } finally {
            // Kept in finally so the monitor records the exit even when the request call throws.
            CpuMonitorAspect.getInstance().onMethodExit(point);
        }
    }
}
