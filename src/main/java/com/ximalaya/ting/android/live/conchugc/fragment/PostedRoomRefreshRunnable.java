/*
 * Runnable that calls the fragment's refreshAfterLogin between CpuAspect beforeRun and afterRun
 * hooks. The join point is built from the static ajc$tjp_0 descriptor, which the static
 * initializer fills once. The fragment is the only state it keeps.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PostedRoomRefreshRunnable implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ConchEntRoomFragment fragment;

    PostedRoomRefreshRunnable(ConchEntRoomFragment fragment2) {
        this.fragment = fragment2;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConchEntRoomFragment.java", PostedRoomRefreshRunnable.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment$37", "", "", "", "void"), 4290);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        // The finally block runs afterRun even when refreshAfterLogin throws, so the CpuAspect
        // hooks never stay open.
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
