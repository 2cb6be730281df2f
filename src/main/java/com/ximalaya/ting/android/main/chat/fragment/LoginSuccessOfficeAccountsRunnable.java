/*
 * When run, builds a join point from the shared static part, brackets the office-account fetch
 * with the CPU monitor's beforeRun and afterRun, and passes the fragment's refreshSession to the
 * fetch as its callback.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.andoid.host.common.chat.IMLoginManager;

/**
 * Posted task that runs IMLoginManager.fetchOfficeAccounts for the fragment, with CPU monitoring
 * around the call.
 */
class LoginSuccessOfficeAccountsRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final TalkViewFragment fragment;

    static {
        initJoinPoints();
    }

    LoginSuccessOfficeAccountsRunnable(TalkViewFragment fragment1) {
        this.fragment = fragment1;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", LoginSuccessOfficeAccountsRunnable.class);
        // Built once when the class loads and shared by every run.
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$28", "", "", "", "void"), 2368);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // refreshSession is handed over as a method reference, so when and on which thread it
            // runs is up to IMLoginManager.
            IMLoginManager.getInstance().fetchOfficeAccounts(this.fragment::refreshSession);
        } finally {
            // In the finally block, so afterRun is reached even when the fetch throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
