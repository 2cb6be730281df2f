/*
 * Runs on the main thread after GiftPanelCallbackImpl posts it, asking the room view to show its
 * gift panel. CpuAspect hooks around the work use a join point prepared at class load.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowGiftPanelRunnable implements Runnable {
    private static JoinPoint.StaticPart runPoint = null;
    final GiftPanelCallbackImpl owner;

    ShowGiftPanelRunnable(GiftPanelCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // This is checked again because the room view can be collected between posting and
            // running.
            if (owner.component.roomRef != null && owner.component.roomRef.get() != null) {
                owner.component.roomRef.get().showGiftPanel();
            }
        } finally {
            // afterRun is in finally so it always pairs with beforeRun, even when showGiftPanel
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EntGiftPanelComponent.java", ShowGiftPanelRunnable.class);
        runPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.impl.EntGiftPanelComponent$7$1", "", "", "", "void"), 291);
    }
}
