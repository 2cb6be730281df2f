/*
 * A posted task that sets a VerticalViewPager back to the idle scroll state and then calls its
 * populate. It runs inside CpuAspect before and after calls on a join point made once in the class
 * initializer.
 */
package com.ximalaya.ting.android.host.view;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class ScrollStateResetRunnable implements Runnable {
    final VerticalViewPager pager;
    ScrollStateResetRunnable(VerticalViewPager pager){
        this.pager = pager;
    }
    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // The state is reset first, so populate runs after the pager is already idle.
            pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
            pager.populate();
        } finally {
            // This sits in finally so that afterRun runs even when populate throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }

    private static JoinPoint.StaticPart runJoinPoint;

    static {
        initRunJoinPoint();
    }

    private static void initRunJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("VerticalViewPager.java", ScrollStateResetRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.VerticalViewPager$3", "", "", "", "void"), 222);
    }
}
