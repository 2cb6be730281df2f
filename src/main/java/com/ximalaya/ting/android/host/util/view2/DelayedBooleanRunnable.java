/*
 * Task that VerticalSlideWrapper.setVisibleDelayed posts on the main handler with a 100 ms delay;
 * it passes the stored flag to the wrapper fragment's setSlideEnabled. CpuAspect beforeRun and
 * afterRun surround the body, and afterRun sits in finally so it is reported even if the body
 * throws.
 */
package com.ximalaya.ting.android.host.util.view2;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DelayedBooleanRunnable implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint;
    final VerticalSlideUtil.VerticalSlideWrapper wrapper;
    final boolean enabled;

    static {
        initJoinPoints();
    }

    DelayedBooleanRunnable(VerticalSlideUtil.VerticalSlideWrapper wrapper, boolean enabled) {
        this.wrapper = wrapper;
        this.enabled = enabled;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerticalSlideUtil.java", DelayedBooleanRunnable.class);
        runJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.util.ui.VerticalSlideUtil$VerticalSlideWrapper$1", "", "", "", "void"), 139);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // The wrapper fragment is read when the task runs, not when it is posted, so a
            // fragment replaced or cleared during the 100 ms delay is seen here, and a null one is
            // skipped.
            if (this.wrapper.wrapperFragment != null) {
                this.wrapper.wrapperFragment.setSlideEnabled(this.enabled);
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
