/*
 * Runnable that restarts SignBadgeFragment's badge animation and reposts itself on the main
 * thread, so it repeats every five seconds for as long as it stays scheduled. Each run is wrapped
 * in CpuAspect beforeRun and afterRun calls, using a join point built from a static part set once
 * in the static initializer.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignBadgeRestartTask implements Runnable {

    private static JoinPoint.StaticPart runJoinPoint = null;

    final SignBadgeFragment fragment;

    static {
        initJoinPoint();
    }

    SignBadgeRestartTask(final SignBadgeFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SignBadgeFragment.java", SignBadgeRestartTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.friend.zone.home.fragment.SignBadgeFragment$3", "", "", "", "void"), 133);
    }

    // restarts the badge animation and schedules itself again after five seconds
    @Override
    public void run() {
        final JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.fragment.badgeAnimation.stop();
            this.fragment.badgeAnimation.start();
            ThreadUtil.postMainDelayed(this, 5000L);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
