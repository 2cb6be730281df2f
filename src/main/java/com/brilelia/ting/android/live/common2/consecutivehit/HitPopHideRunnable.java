package com.brilelia.ting.android.live.common2.consecutivehit;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HitPopHideRunnable implements Runnable {

    /**
     * Built once when the class loads and reused for every run, so each call only allocates the
     * join point.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final HitPopView view;

    static {
        initJoinPoint();
    }

    HitPopHideRunnable(HitPopView view) {
        this.view = view;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HitPopView.java", HitPopHideRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.brilelia.ting.android.live.common2.consecutivehit.HitPopView$4", "", "", "", "void"), 274);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The view's auto-hide: once the task's show time is over, the item leaves on its own
            // side, unless it is already leaving or gone (states 4 to 7).
            if (view.state != HitPopView.STATE_EXIT_TOP && view.state != HitPopView.STATE_EXITED_TOP
                    && view.state != HitPopView.STATE_EXIT_BOTTOM && view.state != HitPopView.STATE_EXITED_BOTTOM) {
                view.hide(view.gravity, true);
            }
        } finally {
            // In finally, so afterRun always pairs with beforeRun even when hide throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
