/*
 * Task that VerticalSlideWrapper.setOffsetDelayed posts on the main handler with a 100 ms delay;
 * it passes the stored value to the wrapper fragment's setSlideTopHeight. CpuAspect beforeRun and
 * afterRun surround the body, with afterRun in finally.
 */
package com.ximalaya.ting.android.host.util.view2;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DelayedIntRunnable implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint;
    final VerticalSlideUtil.VerticalSlideWrapper wrapper;
    final int y;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerticalSlideUtil.java", DelayedIntRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.util.ui.VerticalSlideUtil$VerticalSlideWrapper$2", "", "", "", "void"),
                157);
    }

    DelayedIntRunnable(VerticalSlideUtil.VerticalSlideWrapper wrapper, int y) {
        this.wrapper = wrapper;
        this.y = y;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // The field is read at run time, so a wrapper fragment set to null before the delay
            // ends makes the task do nothing.
            if (this.wrapper.wrapperFragment != null) {
                this.wrapper.wrapperFragment.setSlideTopHeight(this.y);
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
