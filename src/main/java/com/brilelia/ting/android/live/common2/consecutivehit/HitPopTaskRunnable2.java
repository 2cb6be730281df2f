package com.brilelia.ting.android.live.common2.consecutivehit;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HitPopTaskRunnable2 implements Runnable {

    /**
     * Built once when the class loads and reused for every run, so each call only allocates the
     * join point.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final HitPopView view;

    static {
        initJoinPoint();
    }

    HitPopTaskRunnable2(HitPopView view) {
        this.view = view;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HitPopView.java", HitPopTaskRunnable2.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.brilelia.ting.android.live.common2.consecutivehit.HitPopView$4", "", "", "", "void"), 274);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // States 4 to 7 skip the hit count update. Any other state refreshes the view with the
            // current hitCount.
            if (view.currentState != 4 && view.currentState != 6 && view.currentState != 5 &&
                view.currentState != 7) {
                GiftShowTask currentTask = view.getCurrentTask();
                if (currentTask != null && !currentTask.endMessageHanded && currentTask.isConsecutive() && view.pendingTask != null) {
                    view.updateHitCount(view.hitCount, true);
                } else {
                    view.updateHitCount(view.hitCount, true);
                }
            }
        } finally {
            // In finally, so afterRun always pairs with beforeRun even when updateHitCount throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
