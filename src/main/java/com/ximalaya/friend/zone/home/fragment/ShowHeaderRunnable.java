/*
 * Dismisses the fragment's join tips when run, with the call wrapped between CpuAspect beforeRun
 * and afterRun on a join point built from the static part.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowHeaderRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final CommunityHomePageFragment fragment;
    
    ShowHeaderRunnable(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);

        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            fragment.dismissJoinTips();
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }

    }
    
    private static void initJoinPoint() {
        Factory factory = new Factory("CommunityHomePageFragment.java", ShowHeaderRunnable.class);
        // The class initializer calls this once, so staticPart is set before any run builds its
        // join point.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment$15", "", "", "", "void"), 926);
    }
    
    static {
        initJoinPoint();
    }
}
