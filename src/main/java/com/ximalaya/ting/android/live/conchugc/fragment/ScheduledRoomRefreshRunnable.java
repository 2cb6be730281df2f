/*
 * Runnable that calls the fragment's refreshAfterLogin between CpuAspect beforeRun and afterRun
 * hooks. The hooks are keyed by a join point made from the static ajc$tjp_0 descriptor, which
 * ajc$preClinit sets once when the class loads.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ScheduledRoomRefreshRunnable implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ConchEntRoomFragment fragment;

    ScheduledRoomRefreshRunnable(ConchEntRoomFragment fragment2) {
        this.fragment = fragment2;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConchEntRoomFragment.java", ScheduledRoomRefreshRunnable.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment$35", "", "", "", "void"), 4262);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        // try/finally keeps afterRun matched with beforeRun when the refresh throws, and the
        // exception still propagates.
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.fragment.refreshAfterLogin();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        ajc$preClinit();
    }
}
