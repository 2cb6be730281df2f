/*
 * When run, asks IMLoginManager to fetch the office accounts and passes the fragment's
 * refreshSession as the callback for when the fetch reports back. CpuAspect brackets the work
 * through a join point built on each run. afterRun sits in a finally block, so it is reached even
 * when the fetch call throws.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.andoid.host.common.chat.IMLoginManager;

class LoginErrorOfficeAccountsRunnable implements Runnable {
    /**
     * Built once in the static initializer and shared by every run's join point.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final TalkViewFragment fragment;

    static {
        initJoinPoints();
    }

    LoginErrorOfficeAccountsRunnable(TalkViewFragment fragment1) {
        this.fragment = fragment1;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TalkViewFragment.java", LoginErrorOfficeAccountsRunnable.class);
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment$29", "", "", "", "void"), 2383);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The method reference is bound to the fragment captured at construction, so the
            // callback targets that fragment even if it is no longer shown.
            IMLoginManager.getInstance().fetchOfficeAccounts(this.fragment::refreshSession);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
