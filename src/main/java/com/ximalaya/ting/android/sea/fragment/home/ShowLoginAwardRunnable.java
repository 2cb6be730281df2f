/*
 * Continuation handed to CoinTaskManager.requestLoginState. It marks the home fragment as awaiting
 * the login award and shows the award at once if the fragment can currently display it. The body
 * sits between CpuAspect beforeRun and afterRun calls, with afterRun in finally.
 */
package com.ximalaya.ting.android.sea.fragment.home;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ShowLoginAwardRunnable implements Runnable {
    final LoginStateRequestRunnable outer;
    private static JoinPoint.StaticPart executionPoint;

    ShowLoginAwardRunnable(LoginStateRequestRunnable outer) {
        this.outer = outer;
    }

    // Static join point describing the execution of run()
    private static void initJoinPoint() {
        Factory factory = new Factory("AppHomeFragment.java", ShowLoginAwardRunnable.class);
        executionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.home.AppHomeFragment$1$1", "", "", "", "void"), 64);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(executionPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Set before the visibility check. If the fragment cannot show the award now, the flag
            // stays true and AppHomeFragment.onMyResume shows it on the next resume.
            this.outer.fragment.awaitingLoginState = true;
            // All three checks must pass: the UI can update, the fragment is not hidden, and its
            // user-visible hint is set.
            if (this.outer.fragment.canUpdateUi() && !this.outer.fragment.isHidden() && this.outer.fragment.getUserVisibleHint()) {
                this.outer.fragment.showRecordOrLoginTip();
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }

    static {
        initJoinPoint();
    }
}
